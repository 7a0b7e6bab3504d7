package com.belveren.guessthepicture

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.belveren.guessthepicture.Robot.idle

@RunWith(RobolectricTestRunner::class)
class GameTest {

    @Test
    fun levelOneLoads() {
        val game = Robot.game()
        assertEquals("1", game.tvLevel.text.toString())
        assertEquals("CIRCLE", game.currentWord)
        assertEquals(6, game.llFills.childCount)
        assertEquals("100", game.tvCoins.text.toString())
    }

    @Test
    fun rightWordCompletesLevel() {
        val game = Robot.game()
        Robot.type(game, "CIRCLE")
        assertTrue(game.ivCheck.isEnabled)
        game.ivCheck.performClick()
        idle(5000)
        assertTrue(game.dlgComplete.isShowing)
        assertEquals(110, game.coins)
    }
}
