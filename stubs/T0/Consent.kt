// Stand-in for the consent SDK: plain, no network. Here consent is never required, so no form shows.
package T0

import android.app.Activity

object Consent {
    fun requestInfoUpdate(activity: Activity, onUpdated: (formRequired: Boolean) -> Unit) = onUpdated(false)

    fun loadAndShowForm(activity: Activity, onDismissed: () -> Unit) = onDismissed()
}
