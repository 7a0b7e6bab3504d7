/*
 * Keeps at most one loaded full-screen ad and loads the first one at construction. show puts that
 * ad over an activity and, once it closes, reports completion and loads the next. With no ad
 * ready, show reports completion at once and starts a load.
 */
package helpers

import android.app.Activity

import com.belveren.guessthepicture.MainTTSApplication

import T0.FullScreenAd

/** Keeps an app-open ad loaded and shows it when the app comes to the foreground. */
class AppOpenAdManager(private val application: MainTTSApplication) {

    fun interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    private var appOpenAd: FullScreenAd? = null

    init {
        loadAd()
    }

    private fun loadAd() {
        FullScreenAd.load(application) { appOpenAd = it }
    }

    /** Shows the loaded ad over [activity]; with none loaded it loads one and is done at once. */
    fun show(activity: Activity, listener: OnShowAdCompleteListener) {
        val ad = appOpenAd
        if (ad == null) {
            listener.onShowAdComplete()
            loadAd()
            return
        }
        // Cleared before showing, so a second show call while this ad is up takes the empty path
        // instead of reusing it.
        appOpenAd = null
        ad.onClosed = {
            listener.onShowAdComplete()
            loadAd()
        }
        ad.b(activity)
    }
}
