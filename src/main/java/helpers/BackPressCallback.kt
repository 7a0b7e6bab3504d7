/*
 * Handles the back button by screen id: 0 finishes the activity, and 1 asks the game for its exit
 * dialog. Other ids do nothing.
 */
package helpers

import android.app.Activity

import androidx.activity.OnBackPressedCallback

import com.belveren.guessthepicture.MainActivity

/** 0: the menu's back press closes it; 1: the game's asks first. */
class BackPressCallback(private val activity: Activity, private val id: Int) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (id) {
            0 -> activity.finish()
            // The cast holds only when id 1 is paired with the game activity.
            1 -> (activity as MainActivity).showExitDialog()
        }
    }
}
