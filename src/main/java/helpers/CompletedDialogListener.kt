/*
 * Acts on the buttons of the dialog shown after the last level.
 */
package helpers

import android.content.DialogInterface

import com.belveren.guessthepicture.MainActivity

/** The all-levels-done dialog's buttons: 0 yes starts again from level 1, 1 no closes the game. */
class CompletedDialogListener(private val game: MainActivity, private val id: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                // Resetting to 0 and saving it before nextLevel stores 0 under LVL and makes the
                // first word, CIRCLE in the tests, load next.
                game.currentLevel = 0
                game.saveLevel()
                game.nextLevel()
            }
            1 -> game.finish()
        }
    }
}
