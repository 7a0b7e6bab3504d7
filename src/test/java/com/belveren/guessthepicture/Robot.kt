/*
 * A test helper that reaches screens the way a user does, through the menu and taps, while
 * advancing the main looper by fake time. game waits for the start icon's spin to end, taps the
 * icon and builds the game from the intent the menu started. It then idles so the game's posted
 * set-up has run before the game is returned.
 */
package com.belveren.guessthepicture

import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Drives the app as a person would: from the launcher, by taps. */
object Robot {

    /**
     * The running application cast to the app's class, shared with the other tests through import.
     */
    val app get() = RuntimeEnvironment.getApplication() as MainTTSApplication

    /**
     * Runs queued main-looper tasks while moving the clock forward by millis; 0 runs only what is
     * already due.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun menu(): ActivityMenu = Robolectric.buildActivity(ActivityMenu::class.java).setup().get()

    /** The menu's start icon, once its spin has ended, opens the game; its set-up runs after 100 ms. */
    fun game(menu: ActivityMenu = menu()): MainActivity {
        // Robolectric plays any sound as 200 ms of silence.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        // 1500 ms covers the start icon's spin, which the menu test also waits out.
        idle(1500)
        menu.findViewById<View>(R.id.start_icon).performClick()
        val game = Robolectric.buildActivity(MainActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        idle(200)
        return game
    }

    fun tapLetter(game: MainActivity, letter: Char) =
        game.answerBlocks.first { it!!.tag.toString() == letter.toString() }!!.performClick()

    /**
     * Spaces are dropped because a space's slot needs no block.
     */
    fun type(game: MainActivity, word: String) = word.filter { it != ' ' }.forEach { tapLetter(game, it) }

    fun fills(game: MainActivity): List<ImageView> = game.fillBlocks.toList()
}
