/*
 * Holds one banner view built for the activity that it is given.
 */
package banner

import android.app.Activity

import T0.BannerView

/** The game screen's banner. */
class BannerAd(activity: Activity) {
    val adObject = BannerView(activity)
}
