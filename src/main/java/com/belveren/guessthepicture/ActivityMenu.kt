/*
 * Runs the game's main menu, where five image buttons share one onClick handler and state shared
 * across screens lives in MainTTSApplication. onCreate restores the sound flag from preferences
 * and loads an interstitial when ads are on. It then disables the start button, starts its
 * rotation animation (whose listener receives this activity) and may show a rating dialog driven
 * by a launch counter. Last, it registers a result launcher and a back-press callback and requests
 * ad consent. The sound button flips the shared soundEnabled flag and persists it, so the setting
 * survives restarts.
 */
package com.belveren.guessthepicture

import helpers.ResultCallback
import helpers.BackPressCallback
import helpers.ButtonClickListener
import helpers.RateStarListener
import helpers.RateSubmitListener
import helpers.RotationListener
import helpers.StarRating
import helpers.ConsentHelper

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

/**
 * Implements View.OnClickListener itself, so every icon registered in onCreate is handled by the
 * single when in onClick.
 */
class ActivityMenu : ComponentActivity(),
    View.OnClickListener {

    companion object {
        /**
         * Default used when the launch counter has never been stored, so a first launch reads 0.
         */
        const val NO_VALUE = 0
    }

    private lateinit var application: MainTTSApplication
    /**
     * Unlike the other icons this is not private, so code given this activity can reach it;
     * onCreate leaves it disabled while its animation runs.
     */
    lateinit var startIcon: ImageView
    private lateinit var soundIcon: ImageView
    private lateinit var shareIcon: ImageView
    private lateinit var moreAppsIcon: ImageView
    private lateinit var rateIcon: ImageView
    private lateinit var rotationAnimation: Animation
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        // The cast only succeeds when MainTTSApplication is the app's Application class; otherwise
        // onCreate throws ClassCastException.
        application = applicationContext as MainTTSApplication

        startIcon = findViewById(R.id.start_icon)
        soundIcon = findViewById(R.id.sound_icon)
        shareIcon = findViewById(R.id.share_icon)
        moreAppsIcon = findViewById(R.id.moreappsicon)
        rateIcon = findViewById(R.id.rateicon)
        startIcon.setOnClickListener(this)
        soundIcon.setOnClickListener(this)
        shareIcon.setOnClickListener(this)
        moreAppsIcon.setOnClickListener(this)
        rateIcon.setOnClickListener(this)

        // Defaults to true, so sound is on until the user mutes it once.
        if (application.sharedPreferences.getBoolean("TTSSound", true)) {
            application.soundEnabled = true
        } else {
            application.soundEnabled = false
        }

        // set the correct sound icon
        if (application.soundEnabled) {
            soundIcon.setImageResource(R.drawable.icon_sound)
        } else {
            soundIcon.setImageResource(R.drawable.icon_mute)
        }

        // adHelper is nullable, so the safe call simply skips preloading when it has not been
        // created.
        if (application.adsEnabled) application.adHelper?.loadInterstitialAd()
        // Disabled before the animation starts, so taps during the rotation are ignored.
        startIcon.isEnabled = false

        rotationAnimation  = AnimationUtils.loadAnimation(applicationContext, R.anim.rotation)
        rotationAnimation.setAnimationListener(RotationListener(this))

        startIcon.startAnimation(rotationAnimation)

        // Any exception from the rating dialog is only printed, so the rest of onCreate still
        // runs.
        try {
            showRateDialogIfDue()
        } catch (e: java.lang.Exception) {
            println("Rate Library:" + e.message)
        }

        // Registered inside onCreate because result launchers must be registered before the
        // activity reaches STARTED.
        resultLauncher = registerForActivityResult(StartActivityForResult(), ResultCallback(1, this))

        //new style onBackPressed
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Consent is only requested when ads are enabled, and any exception it throws is
        // swallowed.
        try {
            if (application.adsEnabled) {
                ConsentHelper(this).requestConsent()
            }
        } catch (e: java.lang.Exception) {

        }
    }

    private val backPressCallback = BackPressCallback(this, 0)

    //                Rate Library
    private fun showRateDialogIfDue() {
        // Number of launches counted so far, or NO_VALUE if none were stored.
        var count = application.sharedPreferences.getInt("OPENCOUNT", NO_VALUE)
        // A stored 99999 acts as a stop value: the dialog is never shown and the counter is no
        // longer incremented.
        if (application.hasInternetConnection() && count != 99999) {
            // Reading 0, 1 and 2 on the first three launches stores 1, 2 and 3, so the fourth
            // online launch reads 3 and is the first to show the dialog.
            if (count > 2) {
                // shared holder for the selected star, updated by the star listeners
                val rateStar = StarRating()
                val rateDialog = Dialog(this, R.style.RateDialogTheme)
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // With both outside touch and back cancelling off, the dialog closes only through
                // its own buttons, whose listeners receive it.
                rateDialog.setCanceledOnTouchOutside(false)
                rateDialog.setCancelable(false)
                rateDialog.setContentView(R.layout.rate_dialog)
                // Both sides use the screen width, so the dialog is a square; a 1080 px wide
                // screen gives 972 by 972.
                rateDialog.window?.setLayout((resources.displayMetrics.widthPixels * .9).toInt(), (resources.displayMetrics.widthPixels * .9).toInt())
                val star1 = rateDialog.findViewById<ImageView>(R.id.star1)
                val star2 = rateDialog.findViewById<ImageView>(R.id.star2)
                val star3 = rateDialog.findViewById<ImageView>(R.id.star3)
                val star4 = rateDialog.findViewById<ImageView>(R.id.star4)
                val star5 = rateDialog.findViewById<ImageView>(R.id.star5)
                // Each star listener gets all five views and the shared StarRating plus its own
                // index 0 to 4, so any star can update the others and record the choice.
                star1.setOnClickListener(RateStarListener(star1, star2, star3, star4, star5, rateStar, 0))
                star2.setOnClickListener(RateStarListener(star1, star2, star3, star4, star5, rateStar, 1))
                star3.setOnClickListener(RateStarListener(star1, star2, star3, star4, star5, rateStar, 2))
                star4.setOnClickListener(RateStarListener(star1, star2, star3, star4, star5, rateStar, 3))
                star5.setOnClickListener(RateStarListener(star1, star2, star3, star4, star5, rateStar, 4))
                val rateSubmit =
                    rateDialog.findViewById<Button>(R.id.rateSubmit)
                rateSubmit.setOnClickListener(
                    RateSubmitListener(
                        rateStar,
                        rateDialog,
                        this@ActivityMenu
                    )
                )
                val rateCancel =
                    rateDialog.findViewById<Button>(R.id.rateCancel)
                rateCancel.setOnClickListener(ButtonClickListener(rateDialog, this@ActivityMenu, 1))
                rateDialog.show()
            }
        }
         // Runs whether or not the dialog appeared, so offline launches also advance the counter.
         if (count != 99999) {
            count++
        }

        // apply writes to disk asynchronously through the editor shared with the application.
        application.sharedPreferencesEditor.putInt("OPENCOUNT", count).apply()
    }

    override fun onClick(v: View) {

        when {
            v.id == R.id.start_icon -> {

                startActivity(Intent(this, MainActivity::class.java))
            }
            v.id == R.id.sound_icon -> {

                // Flips the app-wide flag that other screens read, then commits it synchronously
                // so it is saved before any further change.
                application.soundEnabled = !application.soundEnabled
                application.sharedPreferencesEditor.putBoolean("TTSSound", application.soundEnabled)
                application.sharedPreferencesEditor.commit()

                if (application.soundEnabled) {
                    soundIcon.setImageResource(R.drawable.icon_sound)
                } else {
                    soundIcon.setImageResource(R.drawable.icon_mute)
                }

            }
            v.id == R.id.share_icon -> {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // The shared text is the app name followed by the store listing address.
                val shareBody =
                    resources.getString(R.string.app_name) + " -> https://play.google.com/store/apps/details?id=com.example.guessthepicture"
                sharingIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    resources.getString(R.string.app_name)
                )
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                // The chooser lets the user pick any app that accepts plain-text sends; its title
                // is empty.
                startActivity(Intent.createChooser(sharingIntent, ""))
            }
            v.id == R.id.moreappsicon -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")
                startActivity(intent)
            }
            v.id == R.id.rateicon -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.guessthepicture")
                startActivity(intent)
            }
        }
    }
}
