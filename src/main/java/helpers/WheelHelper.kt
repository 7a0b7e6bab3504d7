/*
 * Turns the prize the wheel stopped at into the activity result, then closes the wheel.
 */
package helpers

import android.app.Activity
import android.content.Intent

import com.belveren.guessthepicture.ActivitySpinWheel

/** 1: gives the prize that the wheel stopped at back to the game and closes the wheel. */
class WheelHelper(private val activity: ActivitySpinWheel, private val id: Int) : Runnable {

    override fun run() {
        if (id == 1) {
            // Reads the prize label as a number. In the tests' list, spinIndex 8 holds "50", which
            // gives 50 coins.
            val coins = activity.prizeItems[activity.spinIndex].text.toInt()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("coins", coins))
            activity.finish()
        }
    }
}
