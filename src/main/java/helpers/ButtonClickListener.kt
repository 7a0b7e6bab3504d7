/*
 * Handles two buttons by id. Id 0 disables the spin button, draws a random prize index and turns
 * the wheel to it; id 1 dismisses a dialog.
 */
package helpers

import android.app.Dialog
import android.view.View

import com.belveren.guessthepicture.ActivitySpinWheel

import kotlin.random.Random

/** 0: the wheel's spin button (target the wheel, source the button); 1: the rate dialog's cancel (target the dialog). */
class ButtonClickListener(private val target: Any, private val source: Any, private val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val wheel = target as ActivitySpinWheel
                (source as View).isEnabled = false
                // With twelve prizes the index runs from 0 to 11; it is kept on the wheel so the
                // result step can read the same prize.
                wheel.spinIndex = Random.nextInt(wheel.prizeItems.size)
                wheel.luckyWheel.rotateTo(wheel.spinIndex)
            }
            1 -> (target as Dialog).dismiss()
        }
    }
}
