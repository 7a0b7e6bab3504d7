/*
 * Submits the rating. Four or more stars go through the menu's rate-icon click to open the store
 * page, and fewer stars show a thank-you toast. In both cases it writes 99999 to OPENCOUNT and
 * dismisses the dialog.
 */
package helpers

import android.app.Dialog
import android.view.View
import android.widget.Toast

import com.belveren.guessthepicture.ActivityMenu
import com.belveren.guessthepicture.MainTTSApplication
import com.belveren.guessthepicture.R

/** 4 or 5 stars open the store page, fewer thank; either way the prompt is turned off. */
class RateSubmitListener(
    private val rateStar: StarRating,
    private val rateDialog: Dialog,
    private val menu: ActivityMenu
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no star tapped, stars is 0, so submitting takes the toast branch.
        if (rateStar.stars >= 4) {
            // Passes the rate icon view to the menu's click handler, the same path a tap on the
            // icon takes.
            menu.onClick(menu.findViewById(R.id.rateicon))
        } else {
            Toast.makeText(menu, "Thank you for your feedback.", Toast.LENGTH_LONG).show()
        }
        (menu.applicationContext as MainTTSApplication).sharedPreferencesEditor.putInt("OPENCOUNT", 99999).apply()
        rateDialog.dismiss()
    }
}
