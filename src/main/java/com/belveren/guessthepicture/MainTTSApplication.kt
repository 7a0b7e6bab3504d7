/*
 * Holds the app-wide state the activities share: preferences with one shared editor, ad flags and
 * counters, the text-to-speech engine and the app-open ad manager. attachBaseContext runs first
 * and prepares multidex when needed; onCreate opens preferences, runs a one-time ad setup guarded
 * under a lock, then creates the ad helpers and the speech engine. The class registers for
 * activity callbacks, so onActivityStarted keeps the latest started activity, and onStart uses it
 * as the host for an app-open ad. speak only voices text after the engine reports ready through
 * ttsReady.
 */
package com.belveren.guessthepicture

import helpers.AppOpenAdManager
import helpers.TtsInitListener
import helpers.AdCallback
import helpers.AdHelper

import O0.I0_2
import O0.J0_2
import O0.K0_2
import O0.L0_2
import O0.s_2

import S0.c_2
import S0.j_2

import V.a_2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.RemoteException
import android.speech.tts.TextToSpeech
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.internal.ads.D8
import com.google.android.gms.internal.ads.e8
import com.google.android.gms.internal.ads.eb

import java.io.File

class MainTTSApplication : Application(),
    DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    private lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * Set on every activity start and never cleared in this class, so it can point to an activity
     * that has since stopped.
     */
    private var currentActivity: Activity? = null
    lateinit var tts: TextToSpeech
    var adHelper: AdHelper? = null
    lateinit var sharedPreferences: SharedPreferences
    /**
     * One editor shared by every screen; ActivityMenu writes through it with both apply and
     * commit.
     */
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor
    /**
     * Starts false and is cleared again in onTerminate; until it is true, speak drops the text.
     */
    var ttsReady = false
    /**
     * speak creates a fresh engine whenever this is false; this class never sets it.
     */
    var ttsInitStarted = false

     val adsEnabled: Boolean = true
     var soundEnabled: Boolean = true
     var loadCount: Int = 0
     /**
      * Read and reset by ActivitySpinWheel to show an interstitial on alternate openings; it
      * resets to 0 whenever the process restarts.
      */
     var showCounter: Int = 0
     var retryCount: Int = 0


    private val fillerString1: String = "a"
    private val fillerString2: String = "B"
    private val fillerString3: String = "N"
    private val fillerString4: String = "r"
    private val fillerString5: String = "K"
    private val fillerString6: String = "E"
    private val fillerString7: String = "s"
    private val fillerString8: String = "a"
    private val fillerString9: String = "E"
    private val fillerString10: String = "g"
    private val fillerString11: String = "t"
    private val fillerString12: String = "i"
    private val fillerString13: String = "L"
    private val fillerString14: String = "E"
    private val fillerString15: String = "L"
    private val fillerString16: String = "A"


    /**
     * Runs before onCreate; it returns early when the runtime flag is set or no application info
     * is available, and any other exception aborts startup as a RuntimeException.
     */
    override fun attachBaseContext(context: Context)
    {
        super.attachBaseContext(context)

        // MultiDex installation
        Log.i("MultiDex", "Installing application")
        if (a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
            return
        }
        try {
            // A RuntimeException while reading application info counts as missing info, so the
            // method returns instead of failing.
            val appInfo: ApplicationInfo? = try {
                applicationInfo
            } catch (e: RuntimeException) {
                Log.w(
                    "MultiDex",
                    "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                    e
                )
                null
            }
            if (appInfo == null) {
                Log.i(
                    "MultiDex",
                    "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                )
                return
            }
            a_2.b(this, File(appInfo.sourceDir), File(appInfo.dataDir))
        } catch (e: Exception) {
            Log.e("MultiDex", "MultiDex installation failure", e)
            throw RuntimeException("MultiDex installation failed (" + e.message + ").")
        }
        Log.i("MultiDex", "install done")
    }

    /**
     * Returns true only if the active network reports a Wi-Fi, cellular or Ethernet transport;
     * with no active network the capabilities are null and the result is false.
     */
    fun hasInternetConnection(): Boolean {
        val connectivityManager = baseContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nw = connectivityManager.activeNetwork
        val actNw = connectivityManager.getNetworkCapabilities(nw)
        if (actNw != null) {
            if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true
            }
            if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true
            }
            if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true
            }
        }
        return false
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

        // localClassName is relative to the package, so this matches
        // com.belveren.guessthepicture.MainActivity. No app-open ad is shown over it, or before any
        // activity has started.
        if (currentActivity == null || currentActivity!!.localClassName == "MainActivity")
            return

        // The ad only shows when ads are enabled, hosted by the most recently started activity.
        if (adsEnabled) {
            appOpenAdManager.show(currentActivity!!, AdCallback(2))
        }
    }

    /**
     * QUEUE_FLUSH drops any utterance still queued, and text passed before the engine is ready is
     * discarded, not queued.
     */
    fun speak(text: String) {
        if (!ttsInitStarted) {
            tts = TextToSpeech(this, TtsInitListener(this))
        }
        if (ttsReady) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null,  "id")
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Holds the most recently started activity, which onStart uses as the host for the app-open ad.
        currentActivity = activity
    }

    override fun onCreate() {
        super<Application>.onCreate()

        // Opened first because the ad helpers and activities created afterwards read these
        // preferences.
        sharedPreferences = getSharedPreferences("APP_SETTINGS", MODE_PRIVATE)
        sharedPreferencesEditor = sharedPreferences.edit()

        // Mobile Ads SDK initialization, skipped when already started
        val adsSettingManager = L0_2.c()
        // The label lets return@initialization leave only this block, so AdHelper and the speech
        // engine are still set up when setup already happened.
        run initialization@{
            // Checking the flags and setting one happen in one synchronized block, so two
            // concurrent callers cannot both continue.
            synchronized(adsSettingManager.a) {
                if (adsSettingManager.c || adsSettingManager.d) {
                    return@initialization
                }
                adsSettingManager.c = true
            }
            synchronized(adsSettingManager.e) {
                try {
                    adsSettingManager.b(this)
                    adsSettingManager.f.Y0(K0_2(adsSettingManager))
                    adsSettingManager.f.c0(eb())
                } catch (e: RemoteException) {
                    // A RemoteException is only logged; the remaining setup below still runs.
                    j_2.j("MobileAdsSettingManager initialization failed", e)
                }
                e8.a(this)
                // Exactly one of three paths runs the rest of the setup: two hand a task to an
                // executor, the last runs it on this thread.
                if ((D8.a.s() as Boolean) && (s_2.d.c.a(e8.rb) as Boolean)) {
                    j_2.d("Initializing on bg thread")
                    c_2.a.execute(J0_2(adsSettingManager, 0))
                } else if ((D8.b.s() as Boolean) && (s_2.d.c.a(e8.rb) as Boolean)) {
                    c_2.b.execute(J0_2(adsSettingManager, 1))
                } else {
                    j_2.d("Initializing on calling thread")
                    adsSettingManager.a()
                }
                I0_2(this)
                I0_2(this)
                I0_2(this)
            }
        }

        adHelper = AdHelper(this)
        // Needed for onActivityStarted to track currentActivity, which onStart depends on.
        registerActivityLifecycleCallbacks(this)
        androidx.lifecycle.E_2.p.m.a(this)
        // Must be assigned here because onStart uses this lateinit field and would throw if it
        // were still unset.
        appOpenAdManager = AppOpenAdManager(this)

        // Created at startup so it can finish initialising before the first speak; the listener
        // receives this application.
        tts = TextToSpeech(this, TtsInitListener(this))

    }

    /**
     * Android does not call onTerminate on real devices, so this shutdown only runs in emulated
     * processes.
     */
    override fun onTerminate() {
        tts.stop()
        tts.shutdown()
        ttsReady = false
        super.onTerminate()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

}
