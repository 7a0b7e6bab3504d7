// Stand-in for the ad SDK's banner view: plain, shows nothing. a() destroy, c() pause, d() resume.
package T0

import android.content.Context
import android.view.View

class BannerView(context: Context) : View(context) {
    fun a() {}
    fun c() {}
    fun d() {}
}
