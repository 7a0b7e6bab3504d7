/*
 * Serves as both an activity-result callback and a wheel target listener, acting by id. Id 3 adds
 * the wheel's coins to the game, and id 2 passes the wheel's stop to its helper. Other ids ignore
 * both events.
 */
package helpers

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.belveren.guessthepicture.ActivitySpinWheel
import com.belveren.guessthepicture.MainActivity
import com.bluehomestudio.luckywheel.ReachTargetListener

/**
 * 1: the menu's result (its launcher is never launched); 2: the wheel reached its target;
 * 3: the game got the wheel's result.
 */
class ResultCallback(private val id: Int, private val owner: Activity) :
    ActivityResultCallback<ActivityResult>,
    ReachTargetListener {

    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK counts; any other result code adds nothing.
        if (id == 3 && result.resultCode == Activity.RESULT_OK) {
            val game = owner as MainActivity
            // A missing intent or extra adds 0. For example, 100 coins and a result of 30 make
            // 130.
            game.coins += result.data?.getIntExtra("coins", 0) ?: 0
            // Called after the sum; the tests then find 130 stored under CB.
            game.updateCoins(true)
        }
    }

    override fun onReachTarget() {
        if (id == 2) (owner as ActivitySpinWheel).wheelHelper.run()
    }
}
