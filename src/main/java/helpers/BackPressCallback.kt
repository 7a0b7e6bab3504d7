package helpers

import android.app.Activity

import com.belveren.guessthepicture.MainActivity

import g.BackCallback

/** 0: the menu's back press closes it; 1: the game's asks first. */
class BackPressCallback(private val activity: Activity, private val id: Int) : BackCallback() {

    override fun handleOnBackPressed() {
        when (id) {
            0 -> activity.finish()
            1 -> (activity as MainActivity).showExitDialog()
        }
    }
}
