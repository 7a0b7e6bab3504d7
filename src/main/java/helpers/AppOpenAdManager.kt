package helpers

import android.app.Activity

import com.belveren.guessthepicture.MainTTSApplication

import T0.a_2

/** Keeps an app-open ad loaded and shows it when the app comes to the foreground. */
class AppOpenAdManager(private val application: MainTTSApplication) {

    fun interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    private var appOpenAd: a_2? = null

    init {
        loadAd()
    }

    private fun loadAd() {
        a_2.load(application) { appOpenAd = it }
    }

    /** Shows the loaded ad over [activity]; with none loaded it loads one and is done at once. */
    fun show(activity: Activity, listener: OnShowAdCompleteListener) {
        val ad = appOpenAd
        if (ad == null) {
            listener.onShowAdComplete()
            loadAd()
            return
        }
        appOpenAd = null
        ad.onClosed = {
            listener.onShowAdComplete()
            loadAd()
        }
        ad.b(activity)
    }
}
