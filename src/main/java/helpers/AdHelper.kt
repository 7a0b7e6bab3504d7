/*
 * Loads one interstitial at a time. Each time one is closed, it clears the reference and loads a
 * replacement.
 */
package helpers

import com.belveren.guessthepicture.MainTTSApplication

import T0.FullScreenAd

/** Keeps one interstitial loaded; once it has been shown the next one loads. */
class AdHelper(val application: MainTTSApplication) {

    var interstitialAd: FullScreenAd? = null

    fun loadInterstitialAd() {
        FullScreenAd.load(application) { ad ->
            ad.onClosed = {
                interstitialAd = null
                loadInterstitialAd()
            }
            // The ad is stored only inside the load callback, so interstitialAd stays null until a
            // load returns.
            interstitialAd = ad
        }
    }
}
