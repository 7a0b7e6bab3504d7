/*
 * Wires up the game screen in one posted task. It finds the answer blocks and makes the activity
 * their click listener, creates the sound player and animations, and builds the non-cancelable
 * level-complete dialog. It then loads the first level. It writes straight into the activity's
 * fields, so those fields are unset until it has run, which is why tests idle after building the
 * game.
 */
package helpers

import android.app.Dialog
import android.view.animation.AnimationUtils
import android.widget.Button

import com.belveren.guessthepicture.MainActivity
import com.belveren.guessthepicture.R

import sound.SoundPlayer

/** 1: the game's set-up, posted by onCreate: blocks, sounds, animations, the level-complete dialog, then the next level. */
class GameSetup(private val id: Int, private val game: MainActivity) : Runnable {

    override fun run() {
        if (id != 1) return
        // Twelve fill slots fit across the screen.
        game.blockSize = game.screenWidth / 13
        for (i in game.answerBlockIds.indices) {
            game.answerBlocks[i] = game.findViewById(game.answerBlockIds[i])
            // The activity itself handles taps on every block and on the picture.
            game.answerBlocks[i]!!.setOnClickListener(game)
        }
        game.ivImage.setOnClickListener(game)
        game.soundEffects = SoundPlayer(game)
        game.aniBounce = AnimationUtils.loadAnimation(game, R.anim.bounce)
        game.rotation = AnimationUtils.loadAnimation(game, R.anim.rotation)
        for (i in game.blockAnimations.indices) {
            // Each block gets its own loaded animation, and every one of them reports to the
            // activity as its listener.
            game.blockAnimations[i] = AnimationUtils.loadAnimation(game, R.anim.block_jump)
            game.blockAnimations[i]!!.setAnimationListener(game)
        }
        game.dlgComplete = Dialog(game)
        game.dlgComplete.setContentView(R.layout.dialog_complete)
        // Because the dialog cannot be cancelled, only its Next button closes it.
        game.dlgComplete.setCancelable(false)
        game.ivYellowRays = game.dlgComplete.findViewById(R.id.ivYellowRays)
        game.dlgComplete.findViewById<Button>(R.id.btnNext).setOnClickListener {
            // The dialog is dismissed before nextLevel, so it is gone when the new word shows.
            game.dlgComplete.dismiss()
            game.nextLevel()
        }
        // The level loads only after every field above has been set.
        game.nextLevel()
    }
}
