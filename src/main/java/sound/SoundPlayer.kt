/*
 * Holds the application object and four media players for the click, clap, wrong and coin sounds.
 * Each player is created from its raw resource when this object is built.
 */
package sound

import android.content.Context
import android.media.MediaPlayer

import com.belveren.guessthepicture.MainTTSApplication
import com.belveren.guessthepicture.R

/** The game's sound effects; a player is released and made anew for each play. */
class SoundPlayer(val context: Context) {
    /**
     * The cast holds only while the app's application class is MainTTSApplication.
     */
    val appObject = context.applicationContext as MainTTSApplication
    var mediaPlayClickSound: MediaPlayer = MediaPlayer.create(context, R.raw.click)
    var mediaPlayClapSound: MediaPlayer = MediaPlayer.create(context, R.raw.clap)
    var mediaPlayWrongSound: MediaPlayer = MediaPlayer.create(context, R.raw.wrong)
    var mediaPlayCoinSound: MediaPlayer = MediaPlayer.create(context, R.raw.coin)
}
