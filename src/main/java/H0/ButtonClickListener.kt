package H0

import android.app.Dialog
import android.view.View

import com.belveren.guessthepicture.ActivitySpinWheel

import kotlin.random.Random

/** 0: the wheel's spin button (a the wheel, b the button); 1: the rate dialog's cancel (a the dialog). */
class ButtonClickListener(private val a: Any, private val b: Any, private val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val wheel = a as ActivitySpinWheel
                (b as View).isEnabled = false
                wheel.spinIndex = Random.nextInt(wheel.prizeItems.size)
                wheel.luckyWheel.b(wheel.spinIndex)
            }
            1 -> (a as Dialog).dismiss()
        }
    }
}
