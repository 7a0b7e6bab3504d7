/*
 * Robolectric tests of the guessing game, driven through Robot. They cover level loading, placing
 * and returning letters, checking answers and the coin costs of hint, skip and speak. They also
 * cover the wheel's prize, the exit and back dialogs, words containing a space, and the end of the
 * last level. Each test reaches the game from the menu, and the stored LVL and CB decide the level
 * and coins it opens with. LVL holds the last finished level: nothing saved opens level 1
 * (CIRCLE), saved 3 opens RED STAR and saved 4 opens the Completed dialog.
 */
package com.belveren.guessthepicture

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import com.belveren.guessthepicture.Robot.app
import com.belveren.guessthepicture.Robot.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GameTest {

    /**
     * commit is synchronous, so the game reads these values when it opens.
     */
    private fun gameAt(savedLevel: Int, coins: Int = 100): MainActivity {
        app.sharedPreferencesEditor.putInt("LVL", savedLevel).putInt("CB", coins).commit()
        return Robot.game()
    }

    /**
     * Joins the slots' tags in order; an empty slot adds nothing, and a space's slot shows as @.
     */
    private fun tags(game: MainActivity) = Robot.fills(game).joinToString("") { it.tag.toString() }

    /**
     * The answer row's background: green after a right check, red after a wrong one.
     */
    private fun rowColour(game: MainActivity) = (game.llButtom.background as ColorDrawable).color

    /**
     * Fakes a successful engine start so that speak can use the engine.
     */
    private fun speakReady() = shadowOf(app.tts).onInitListener.onInit(TextToSpeech.SUCCESS)

    private fun lastSpoken() = shadowOf(app.tts).lastSpokenText

    @Test
    fun setUpLoadsTheLevelAfterTheSavedOne() {
        val game = Robot.game()
        // With nothing saved, the game opens level 1, CIRCLE, with six slots and 100 coins.
        assertEquals("1", game.tvLevel.text.toString())
        assertEquals("CIRCLE", game.currentWord)
        assertTrue(game.ivImage.drawable != null)
        assertEquals(6, game.llFills.childCount)
        // A block still holding its letter has a one-character tag, and a used block has an empty
        // one.
        assertEquals(12, game.answerBlocks.count { it!!.tag.toString().length == 1 })
        assertEquals("100", game.tvCoins.text.toString())
    }

    @Test
    fun lettersFillTheFirstEmptySlotAndComeBack() {
        val game = Robot.game()
        Robot.tapLetter(game, 'C')
        Robot.tapLetter(game, 'I')
        assertEquals("CI", tags(game))
        Robot.fills(game)[0].performClick()
        assertEquals("I", tags(game))
        assertEquals(12, game.answerBlocks.count { it!!.tag.toString().length == 1 } + 1)
        // The check button stays disabled until every slot is filled.
        assertFalse(game.ivCheck.isEnabled)
        // C goes into the emptied first slot, and R, C, L and E fill the slots after I, giving
        // CIRCLE.
        Robot.type(game, "CRCLE")
        assertEquals("CIRCLE", tags(game))
        assertTrue(game.ivCheck.isEnabled)
    }

    @Test
    fun aUsedBlockPlacesNothing() {
        val game = Robot.game()
        Robot.tapLetter(game, 'C')
        // Tapping a used block, whose tag is empty, leaves the row unchanged.
        game.answerBlocks.first { it!!.tag.toString() == "" }!!.performClick()
        assertEquals("C", tags(game))
    }

    @Test
    fun rightWordTurnsGreenAndCompletesTheLevel() {
        val game = Robot.game()
        Robot.type(game, "CIRCLE")
        game.ivCheck.performClick()
        // The row turns green at once, before the delayed dialog appears.
        assertEquals(game.getColor(R.color.green), rowColour(game))
        // Advances 5 seconds so that the delayed completion dialog shows.
        idle(5000)
        assertTrue(game.dlgComplete.isShowing)
        // A solved level adds 10 coins, taking 100 to 110, and saves LVL as 1.
        assertEquals(110, game.coins)
        assertEquals(1, app.sharedPreferences.getInt("LVL", 0))
        game.dlgComplete.findViewById<View>(R.id.btnNext).performClick()
        assertFalse(game.dlgComplete.isShowing)
        // Next dismisses the dialog and loads the following word.
        assertEquals("SQUARE", game.currentWord)
    }

    @Test
    fun wrongWordTurnsRedAndPlayGoesOn() {
        val game = Robot.game()
        Robot.type(game, "CIRCEL")
        game.ivCheck.performClick()
        idle(5000)
        // After the delay the row is still red and no dialog shows.
        assertEquals(game.getColor(R.color.red), rowColour(game))
        assertFalse(game.dlgComplete.isShowing)
        // Emptying slots 5 and 4 returns L and E; typing L then E puts them into the first empty
        // slots, 4 and 5, giving CIRCLE.
        Robot.fills(game)[5].performClick()
        Robot.fills(game)[4].performClick()
        Robot.type(game, "LE")
        game.ivCheck.performClick()
        idle(5000)
        assertTrue(game.dlgComplete.isShowing)
    }

    @Test
    fun hintHidesStrayLettersAndFillsTheNextSlot() {
        val game = Robot.game()
        // A hint costs 10 coins and places the first letter, C.
        game.ivHint.performClick()
        assertEquals("C", tags(game))
        assertEquals(90, game.coins)
        // The hint also hides blocks whose letters do not appear in CIRCLE.
        val hidden = game.answerBlocks.filter { it!!.visibility == View.INVISIBLE }
        assertTrue(hidden.isNotEmpty())
        assertTrue(hidden.none { "CIRCLE".contains(it!!.tag.toString()) })
    }

    @Test
    fun hintAfterAWrongLetterRebuildsTheRow() {
        val game = Robot.game()
        Robot.tapLetter(game, 'I')
        game.ivHint.performClick()
        assertEquals("C", tags(game))
        assertEquals(11, game.answerBlocks.count { it!!.tag.toString().length == 1 })
    }

    @Test
    fun skipSavesAndGoesOnAndANewGameReadsItBack() {
        val game = Robot.game()
        // A skip costs 80 coins, taking 100 to 20, and moves on to SQUARE.
        game.ivSkip.performClick()
        assertEquals("SQUARE", game.currentWord)
        assertEquals(20, game.coins)
        // A second game opened from the menu reads the saved level and coins back.
        val next = Robot.game()
        assertEquals("SQUARE", next.currentWord)
        assertEquals("20", next.tvCoins.text.toString())
    }

    @Test
    fun tooFewCoinsOnlyTellTheUser() {
        // With 9 coins, both the hint and the skip are refused with a toast, and the row, word and
        // coins stay as they were.
        val game = gameAt(0, coins = 9)
        game.ivHint.performClick()
        game.ivSkip.performClick()
        assertEquals("You do not have enough coins.", ShadowToast.getTextOfLatestToast())
        assertEquals("", tags(game))
        assertEquals("CIRCLE", game.currentWord)
        assertEquals(9, game.coins)
    }

    @Test
    fun speakSaysTheWordForTenCoinsAndThePictureForFree() {
        val game = Robot.game()
        speakReady()
        // Speaking the word costs 10 coins once the engine is ready.
        game.ivSpeak.performClick()
        assertEquals("CIRCLE", lastSpoken())
        assertEquals(90, game.coins)
        shadowOf(app.tts).clearLastSpokenText()
        // Tapping the picture speaks the same word at no cost.
        game.ivImage.performClick()
        assertEquals("CIRCLE", lastSpoken())
        assertEquals(90, game.coins)
    }

    @Test
    fun speakWithSoundOffCostsNothing() {
        val game = Robot.game()
        speakReady()
        // With sound off, speaking is refused with a toast and no coins are taken.
        app.soundEnabled = false
        game.ivSpeak.performClick()
        assertNull(lastSpoken())
        assertEquals(100, game.coins)
        assertEquals("Sound is off, please on it to listen.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun spinOpensTheWheelAndItsPrizeIsAdded() {
        val game = Robot.game()
        game.ivSpin.performClick()
        // The spin button starts the wheel for a result.
        val started = shadowOf(game).nextStartedActivityForResult
        assertEquals(ActivitySpinWheel::class.java.name, started.intent.component!!.className)
        // A result of 30 coins added to 100 gives 130, which is also stored under CB.
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("coins", 30))
        assertEquals(130, game.coins)
        assertEquals(130, app.sharedPreferences.getInt("CB", 0))
    }

    @Test
    fun exitAsksAndYesClosesTheGame() {
        val game = Robot.game()
        game.ivExit.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Exit opens an alert whose custom message view holds the question.
        assertEquals("Do you want to quit the game?", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle lets the button's dismiss and finish run on the main looper.
        idle()
        assertTrue(game.isFinishing)
    }

    @Test
    fun backAsksAndNoGoesBackToTheGame() {
        val game = Robot.game()
        // Back shows the same exit dialog instead of leaving.
        game.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // No only dismisses, so the game keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(game.isFinishing)
    }

    @Test
    fun aWordWithASpaceSkipsItsSlotAndMatches() {
        val game = gameAt(3)
        assertEquals("RED STAR", game.currentWord)
        // type drops the space; the space's slot needs no tap, and its tag reads @.
        Robot.type(game, "RED STAR")
        assertEquals("RED@STAR", tags(game))
        game.ivCheck.performClick()
        idle(5000)
        assertTrue(game.dlgComplete.isShowing)
    }

    @Test
    fun afterTheLastLevelYesStartsAgain() {
        // Saved level 4 is past the last word, so opening shows the Completed alert.
        val game = gameAt(4)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Completed", shadowOf(dialog).title.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("CIRCLE", game.currentWord)
        // Yes stores LVL 0 and loads CIRCLE again.
        assertEquals(0, app.sharedPreferences.getInt("LVL", -1))
    }

    @Test
    fun afterTheLastLevelNoClosesTheGame() {
        val game = gameAt(4)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // No finishes the game.
        assertTrue(game.isFinishing)
    }
}
