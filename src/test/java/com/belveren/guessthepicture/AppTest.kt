/*
 * Robolectric tests of the application object. They cover stored settings, ad and speech set-up,
 * speech once the engine is ready, app-open ads on coming to the foreground, banners in the game
 * and its exit dialog, and the connection check. Ad shows are counted through log lines under the
 * Ads tag, so each count includes every show logged earlier in the same test.
 */
package com.belveren.guessthepicture

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.speech.tts.TextToSpeech
import android.widget.LinearLayout
import com.belveren.guessthepicture.Robot.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Keeps only messages beginning with "Full-screen ad shown", so other messages under the tag
     * do not count.
     */
    private fun adsShown() = ShadowLog.getLogsForTag("Ads").filter { it.msg.startsWith("Full-screen ad shown") }.map { it.msg }

    @Test
    fun startUpOpensSettingsAndSetsUpAdsAndSpeech() {
        // commit writes synchronously, so the read on the next line already sees 2.
        app.sharedPreferencesEditor.putInt("LVL", 2).commit()
        assertEquals(2, app.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE).getInt("LVL", 0))
        assertTrue(O0.L0_2.c().d)
        // The ad helper was built with this very application.
        assertTrue(app.adHelper!!.application === app)
        // The engine was created with TtsInitListener, so readiness can only be set through its
        // onInit.
        assertTrue(shadowOf(app.tts).onInitListener is helpers.TtsInitListener)
    }

    @Test
    fun speechStartsWhenTheEngineIsReady() {
        // Speaking before the engine reports in records nothing.
        app.speak("CAT")
        val first = app.tts
        assertNull(shadowOf(first).lastSpokenText)
        // Simulates the engine reporting success, which sets both flags and US English.
        shadowOf(first).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(app.ttsReady && app.ttsInitStarted)
        assertEquals(Locale.US, shadowOf(first).currentLanguage)
        // Once ready, speak uses the same engine instead of starting another, as the first
        // engine's last text shows.
        app.speak("DOG")
        assertEquals("DOG", shadowOf(first).lastSpokenText)
    }

    @Test
    fun anAppOpenAdShowsOnComingToTheForegroundButNotOverTheGame() {
        // setup runs create, start and resume, which logs one app-open show over the menu.
        val menu = Robolectric.buildActivity(ActivityMenu::class.java).setup()
        assertEquals(listOf("Full-screen ad shown over ActivityMenu"), adsShown())
        // Going to the background and coming back logs a second show.
        menu.pause().stop()
        menu.start()
        assertEquals(2, adsShown().size)
        menu.stop()
        // Opening the game logs no further show, so the count stays at 2.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(2, adsShown().size)
    }

    @Test
    fun theGameAndItsExitDialogShowBanners() {
        val game = Robot.game()
        // The game's ad row holds a banner as its first child.
        assertTrue(game.llAds.getChildAt(0) is T0.BannerView)
        game.ivExit.performClick()
        // The exit dialog's ad row holds the very banner view kept by closeDialogHelper.
        val dialogAds = ShadowAlertDialog.getLatestAlertDialog().findViewById<LinearLayout>(R.id.llAds)
        assertSame(game.closeDialogHelper.adView, dialogAds.getChildAt(0))
    }

    @Test
    fun onlyWifiCellularOrEthernetCountAsAConnection() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network a single transport and asks the app whether that counts as a
        // connection.
        fun connectedOver(transport: Int): Boolean {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(transport)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
            return app.hasInternetConnection()
        }
        assertTrue(connectedOver(NetworkCapabilities.TRANSPORT_WIFI))
        assertTrue(connectedOver(NetworkCapabilities.TRANSPORT_CELLULAR))
        assertTrue(connectedOver(NetworkCapabilities.TRANSPORT_ETHERNET))
        // Bluetooth on its own counts as no connection.
        assertFalse(connectedOver(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        // With no active network info, the check also returns false.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(app.hasInternetConnection())
    }
}
