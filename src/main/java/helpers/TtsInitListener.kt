/*
 * When the engine starts successfully, it sets US English and marks speech as ready and started.
 * Any other status leaves both flags as they were.
 */
package helpers

import android.speech.tts.TextToSpeech

import com.belveren.guessthepicture.MainTTSApplication

import java.util.Locale

/** Once the engine is up it speaks English, and speak() uses it instead of starting another. */
class TtsInitListener(private val application: MainTTSApplication) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Setting the language comes first, so the engine is already in English when the flags
            // let speak use it.
            application.tts.language = Locale.US
            application.ttsReady = true
            application.ttsInitStarted = true
        }
    }
}
