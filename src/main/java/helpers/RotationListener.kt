/*
 * Listens to the start icon's spin animation and enables the icon when it ends. Start and repeat
 * events are ignored.
 */
package helpers

import android.view.animation.Animation

import com.belveren.guessthepicture.ActivityMenu

/** The start icon can be tapped once its spin has ended. */
class RotationListener(private val menu: ActivityMenu) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // The menu test finds the icon disabled before the spin and enabled after 1500 ms.
        menu.startIcon.isEnabled = true
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
