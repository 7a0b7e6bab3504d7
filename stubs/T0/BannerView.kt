// Stand-in for the ad SDK's banner view: plain, an empty 50 dp strip. a() destroy, c() pause, d() resume.
package T0

import android.content.Context
import android.view.View

class BannerView(context: Context) : View(context) {

    /** A banner's height: 50 dp. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (50 * resources.displayMetrics.density).toInt())

    fun a() {}
    fun c() {}
    fun d() {}
}
