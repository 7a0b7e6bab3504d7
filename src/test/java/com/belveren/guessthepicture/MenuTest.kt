/*
 * Robolectric tests of the menu. They cover the start icon being enabled after its spin, the sound
 * toggle kept in settings, the share, more-apps and rate links, back closing the menu, and the
 * rate prompt driven by OPENCOUNT. Each open adds one to OPENCOUNT. With a connection, a stored
 * count of 3 or 4 prompts while 0 and 2 do not, and 99999 neither prompts nor counts up.
 */
package com.belveren.guessthepicture

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import com.belveren.guessthepicture.Robot.app
import com.belveren.guessthepicture.Robot.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    /**
     * Compares icons and stars by the resource id their drawable was made from.
     */
    private fun image(view: View) = shadowOf((view as ImageView).drawable).createdFromResId

    private fun openCount() = app.sharedPreferences.getInt("OPENCOUNT", 0)

    private lateinit var menu: ActivityMenu

    /** Opens the menu with OPENCOUNT at [count]; the rate dialog if it shows. */
    private fun rateDialogAt(count: Int): android.app.Dialog? {
        app.sharedPreferencesEditor.putInt("OPENCOUNT", count).commit()
        // Counts the dialogs shown so far, so only those from this open are looked at.
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        menu = Robot.menu()
        // Returns null when this open showed no dialog.
        return ShadowDialog.getShownDialogs().drop(dialogsBefore).firstOrNull { it.isShowing }
    }

    @Test
    fun startIconIsEnabledAfterItsSpinAndOpensTheGame() {
        // Runs only create, so the icon can be seen disabled before its spin starts.
        val controller = Robolectric.buildActivity(ActivityMenu::class.java).create()
        val menu = controller.get()
        val start = menu.findViewById<View>(R.id.start_icon)
        assertFalse(start.isEnabled)
        controller.start().resume().visible()
        // 1500 ms lets the spin end, which enables the icon.
        idle(1500)
        assertTrue(start.isEnabled)
        start.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun soundIconFlipsAndIsStored() {
        val menu = Robot.menu()
        // One tap mutes sound, stores TTSSound as false and swaps in the mute icon.
        menu.findViewById<View>(R.id.sound_icon).performClick()
        assertFalse(app.soundEnabled)
        assertFalse(app.sharedPreferences.getBoolean("TTSSound", true))
        assertEquals(R.drawable.icon_mute, image(menu.findViewById(R.id.sound_icon)))

        // A newly opened menu reads the stored false back.
        val again = Robot.menu()
        assertFalse(app.soundEnabled)
        assertEquals(R.drawable.icon_mute, image(again.findViewById(R.id.sound_icon)))
    }

    @Test
    fun shareMoreAppsAndRateOpenTheirPages() {
        val menu = Robot.menu()
        menu.findViewById<View>(R.id.share_icon).performClick()
        // Share goes through a chooser, so the send intent sits in its EXTRA_INTENT.
        val share = shadowOf(menu).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Guess The Picture -> https://"))

        menu.findViewById<View>(R.id.moreappsicon).performClick()
        // More apps and rate each open a store page link.
        assertTrue(shadowOf(menu).nextStartedActivity.dataString!!.contains("/store/apps/dev?id="))
        menu.findViewById<View>(R.id.rateicon).performClick()
        assertTrue(shadowOf(menu).nextStartedActivity.dataString!!.contains("/store/apps/details?id="))
    }

    @Test
    fun backClosesTheMenu() {
        val menu = Robot.menu()
        // Back finishes the menu without asking.
        menu.onBackPressed()
        assertTrue(menu.isFinishing)
    }

    @Test
    fun opensAreCountedAndTheFourthPrompts() {
        // Opens at 0 and 2 show nothing, and each adds one, so 2 becomes 3.
        assertNull(rateDialogAt(0))
        assertNull(rateDialogAt(2))
        assertEquals(3, openCount())
        // At 3 the prompt shows and the count moves on to 4.
        assertTrue(rateDialogAt(3) != null)
        assertEquals(4, openCount())
        // At 99999 nothing shows and the count stays put.
        assertNull(rateDialogAt(99999))
        assertEquals(99999, openCount())

        // With no active network, an open at 5 shows nothing but still counts up to 6.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertNull(rateDialogAt(5))
        assertEquals(6, openCount())
    }

    @Test
    fun fourStarsOpenTheStorePageAndTurnThePromptOff() {
        val dialog = rateDialogAt(3)!!
        // Tapping star 4 fills stars 1 to 4 and leaves star 5 empty.
        dialog.findViewById<View>(R.id.star4).performClick()
        assertEquals(R.drawable.star_on, image(dialog.findViewById(R.id.star4)))
        assertEquals(R.drawable.star_off, image(dialog.findViewById(R.id.star5)))
        // Four stars open the rate page, close the dialog and set the count to 99999.
        dialog.findViewById<View>(R.id.rateSubmit).performClick()
        assertTrue(shadowOf(menu).nextStartedActivity.dataString!!.contains("/store/apps/details?id="))
        assertFalse(dialog.isShowing)
        assertEquals(99999, openCount())
    }

    @Test
    fun twoStarsThankAndOpenNothing() {
        val dialog = rateDialogAt(3)!!
        // Two stars show only a thank-you toast, yet the prompt is still turned off.
        dialog.findViewById<View>(R.id.star2).performClick()
        dialog.findViewById<View>(R.id.rateSubmit).performClick()
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast())
        assertEquals(99999, openCount())
    }

    @Test
    fun cancelClosesAndThePromptComesAgain() {
        val dialog = rateDialogAt(3)!!
        dialog.findViewById<View>(R.id.rateCancel).performClick()
        assertFalse(dialog.isShowing)
        // Cancel leaves OPENCOUNT at 4, so the next open prompts again.
        assertTrue(rateDialogAt(openCount()) != null)
    }
}
