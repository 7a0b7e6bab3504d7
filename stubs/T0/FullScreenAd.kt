// Stand-in for the ad SDK's full-screen ad (interstitial and app-open): plain, no network.
// A load hands back an ad; b(activity) shows nothing and reports the ad closed.
package T0

import android.app.Activity
import android.content.Context
import android.util.Log

class FullScreenAd private constructor() {

    var onClosed: (() -> Unit)? = null

    fun b(activity: Activity) {
        Log.i("Ads", "Full-screen ad shown over " + activity.localClassName)
        onClosed?.invoke()
    }

    companion object {
        fun load(context: Context, onLoaded: (FullScreenAd) -> Unit) = onLoaded(FullScreenAd())
    }
}
