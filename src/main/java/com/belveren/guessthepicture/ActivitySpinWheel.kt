/*
 * Builds the prize wheel screen: a twelve-segment wheel sized to the screen width, with a spin
 * button and a landing callback. On each opening, when ads are on, an interstitial is shown on
 * alternate visits using the app-wide showCounter. The button listener receives this activity and
 * the button, and the wheel reports where it stopped through ResultCallback(2, this). Fields such
 * as prizeItems, luckyWheel and spinIndex are public so those helpers can read them through the
 * activity.
 */
package com.belveren.guessthepicture

import helpers.ResultCallback
import helpers.ButtonClickListener
import helpers.WheelHelper

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bluehomestudio.luckywheel.LuckyWheel
import com.bluehomestudio.luckywheel.c_2

import androidx.activity.ComponentActivity

class ActivitySpinWheel : ComponentActivity(){

    companion object {
        const val NO_VALUE = 0
    }

    lateinit var wheelHelper: WheelHelper
    lateinit var luckyWheel: LuckyWheel
    private lateinit var application: MainTTSApplication

    /**
     * Filled in onCreate with twelve entries whose order is the order of the segments; labels are
     * 10 four times, 20 five times, and 30, 40 and 50 once each.
     */
    val prizeItems: ArrayList<c_2> = ArrayList()
    private var screenWidth = NO_VALUE
    /**
     * Starts at NO_VALUE and is not written in this class, so any other value comes from code
     * holding this activity.
     */
    var spinIndex = NO_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_spin_wheel)

        application = applicationContext as MainTTSApplication

        // Kept so the wheel can be laid out as a square of the full screen width.
        screenWidth = resources.displayMetrics.widthPixels

        wheelHelper = WheelHelper(this, 1)

        // Inside apply, this is adHelper, and this.application is its MainTTSApplication.
        application.adHelper?.apply {
            val mainApplication: MainTTSApplication = this.application
            if (mainApplication.adsEnabled) {
                // showCounter cycles 0, 1, 0: at 0 an ad is shown (or loaded), it becomes 1; next
                // opening it becomes 2 and resets to 0, so every other opening gets an ad.
                if (mainApplication.showCounter == NO_VALUE) {
                    val ad = this.interstitialAd
                    if (ad != null) {
                        ad.b(this@ActivitySpinWheel)
                    } else {
                        // When no ad is ready one is loaded for later, but the counter still
                        // advances, so this opening passes without an ad.
                        loadInterstitialAd()
                    }
                }
                mainApplication.showCounter += 1
                if (mainApplication.showCounter >= 2) {
                    mainApplication.showCounter = NO_VALUE
                }
            }
        }

        luckyWheel = findViewById(R.id.lwv)

        val spinButton = findViewById<ImageView>(R.id.btnSpin)

        spinButton.setOnClickListener(ButtonClickListener(this, spinButton, 0))

        //wheel layout
        prizeItems.add(c_2(Color.parseColor("#6021BA"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_10),"10"))//dark purple
        prizeItems.add(c_2(Color.parseColor("#9D28AD"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_20), "20"))
        prizeItems.add(c_2(Color.parseColor("#CC295E"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_10),"10"))
        prizeItems.add(c_2(Color.parseColor("#F5351E"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_20),"20")) //extra bright red
        prizeItems.add(c_2(Color.parseColor("#FF5301"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_30),"30")) //bright orange
        prizeItems.add(c_2(Color.parseColor("#FF9A00"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_20),"20")) //extra bright yellow/orange
        prizeItems.add(c_2(Color.parseColor("#FEBD01"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_10),"10")) //extra bright yellow
        prizeItems.add(c_2(Color.parseColor("#FEE300"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_20),"20"))
        prizeItems.add(c_2(Color.parseColor("#CCEB21"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_50),"50")) //bright green
        prizeItems.add(c_2(Color.parseColor("#53C94F"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_20),"20"))
        prizeItems.add(c_2(Color.parseColor("#1DA9E6"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_10),"10"))
        prizeItems.add(c_2(Color.parseColor("#547ADF"),
            BitmapFactory.decodeResource(this@ActivitySpinWheel.resources, R.drawable.r1_40),"40"))

        luckyWheel.a(prizeItems)
        // Width and height are both screenWidth, making the wheel square.
        val layoutParams = RelativeLayout.LayoutParams(screenWidth, screenWidth)
        luckyWheel.layoutParams = layoutParams
        // The wheel itself is left disabled; spins start through the button listener.
        luckyWheel.isEnabled = false
        luckyWheel.setLuckyWheelReachTheTarget(ResultCallback(2, this))
    }
}
