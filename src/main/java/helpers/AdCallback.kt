/*
 * A completion listener for full-screen ads whose callback does nothing.
 */
package helpers

/** Hears when a full-screen ad is done; 2, the app-open ad, leaves the screen as it was. */
class AdCallback(val id: Int) : AppOpenAdManager.OnShowAdCompleteListener {

    override fun onShowAdComplete() {}
}
