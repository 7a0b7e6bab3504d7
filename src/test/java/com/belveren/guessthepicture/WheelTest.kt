/*
 * Robolectric tests of the spin wheel opened from the game. They cover its twelve prizes, a spin
 * whose drawn prize the game adds to its coins, and the interstitial shown over the wheel. Ads
 * over the wheel are counted by log lines under the Ads tag that end in the wheel's class name.
 */
package com.belveren.guessthepicture

import android.app.Activity
import android.view.View
import com.belveren.guessthepicture.Robot.app
import com.belveren.guessthepicture.Robot.idle
import com.bluehomestudio.luckywheel.LuckyWheel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WheelTest {

    /** The game's spin button opens the wheel for a result. */
    private fun openWheel(game: MainActivity): Pair<ActivitySpinWheel, android.content.Intent> {
        // Builds the wheel from the exact intent the game started and returns that intent too, so
        // a result can be sent back.
        game.ivSpin.performClick()
        val intent = shadowOf(game).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(ActivitySpinWheel::class.java, intent).setup().get() to intent
    }

    private fun adsShownOverWheel() = ShadowLog.getLogsForTag("Ads").count { it.msg.endsWith("ActivitySpinWheel") }

    @Test
    fun theWheelHoldsTwelvePrizes() {
        val (wheel, _) = openWheel(Robot.game())
        assertTrue(wheel.findViewById<View>(R.id.lwv) is LuckyWheel)
        // The prize labels in wheel order; index 8 holds the only 50.
        assertEquals(listOf("10", "20", "10", "20", "30", "20", "10", "20", "50", "20", "10", "40"), wheel.prizeItems.map { it.text })
    }

    @Test
    fun spinTurnsToADrawnPrizeThatTheGameAdds() {
        val game = Robot.game()
        val (wheel, intent) = openWheel(game)
        val spin = wheel.findViewById<View>(R.id.btnSpin)
        spin.performClick()
        // The spin button is disabled as soon as it is tapped.
        assertFalse(spin.isEnabled)
        // 4000 ms lets the rotation reach its target, which finishes the wheel with its result.
        idle(4000)
        assertTrue(wheel.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(wheel).resultCode)
        val prize = shadowOf(wheel).resultIntent.getIntExtra("coins", 0)
        assertEquals(wheel.prizeItems[wheel.spinIndex].text.toInt(), prize)

        // Hands the wheel's result code and intent back to the game as the result of its start.
        shadowOf(game).receiveResult(intent, shadowOf(wheel).resultCode, shadowOf(wheel).resultIntent)
        assertEquals(100 + prize, game.coins)
    }

    @Test
    fun anInterstitialShowsOnEveryOtherOpen() {
        val game = Robot.game()
        val adHelper = app.adHelper!!
        // The interstitial loaded before the first open, kept to compare by identity.
        val cached = adHelper.interstitialAd
        openWheel(game)
        // The first open shows the cached ad, and afterwards a different instance is held.
        assertEquals(1, adsShownOverWheel())
        assertNotSame(cached, adHelper.interstitialAd)
        val next = adHelper.interstitialAd
        openWheel(game)
        // The second open shows nothing and keeps the same instance.
        assertEquals(1, adsShownOverWheel())
        assertSame(next, adHelper.interstitialAd)
        openWheel(game)
        // The third open shows an ad again, so shows come on every other open.
        assertEquals(2, adsShownOverWheel())
    }

    @Test
    fun withNoCachedInterstitialTheFirstOpenLoadsOne() {
        val game = Robot.game()
        // With the cache cleared, the open shows nothing and a new ad gets loaded instead.
        app.adHelper!!.interstitialAd = null
        openWheel(game)
        assertEquals(0, adsShownOverWheel())
        assertNotNull(app.adHelper!!.interstitialAd)
    }
}
