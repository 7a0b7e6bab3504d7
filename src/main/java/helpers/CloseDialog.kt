/*
 * Bundles what the exit dialog needs and builds its banner view from the given context.
 */
package helpers

import android.app.Activity
import android.content.Context

import T0.BannerView

/** What the exit dialog needs: its banner, the activity that it closes, and whether ads show. */
class CloseDialog(context: Context, val activity: Activity, val showAds: Boolean) {
    val adView = BannerView(context)
}
