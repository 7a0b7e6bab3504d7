package helpers

import com.belveren.guessthepicture.MainTTSApplication

import T0.a_2

/** Keeps one interstitial loaded; once it has been shown the next one loads. */
class AdHelper(val application: MainTTSApplication) {

    var interstitialAd: a_2? = null

    fun loadInterstitialAd() {
        a_2.load(application) { ad ->
            ad.onClosed = {
                interstitialAd = null
                loadInterstitialAd()
            }
            interstitialAd = ad
        }
    }
}
