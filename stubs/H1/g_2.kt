// Stand-in for the firework effect: plain. e() sets it up; d(view) shows the drawable over the
// view for a moment.
package H1

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View

class g_2(private val activity: Activity, private val drawableId: Int) {

    private var drawable: Drawable? = null

    fun e() {
        drawable = activity.getDrawable(drawableId)
    }

    fun d(view: View) {
        val firework = drawable ?: return
        firework.setBounds(0, 0, view.width, view.height)
        view.overlay.add(firework)
        view.postDelayed({ view.overlay.remove(firework) }, 1000)
    }
}
