/*
 * Asks for a consent info update and, only when that update says a form is required, loads and
 * shows the form.
 */
package helpers

import android.app.Activity

import T0.Consent

/** Asks for the user's ad consent, with the consent form where one is required. */
class ConsentHelper(private val activity: Activity) {

    fun requestConsent() {
        Consent.requestInfoUpdate(activity) { formRequired ->
            if (formRequired) Consent.loadAndShowForm(activity) {}
        }
    }
}
