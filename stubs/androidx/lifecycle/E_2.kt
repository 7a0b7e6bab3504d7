// Stand-in for the shrunk process lifecycle owner androidx.lifecycle.E_2: p is the process, m its
// registry. The app comes to the foreground when its first activity starts after none; each
// observer then hears j.
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

class E_2 private constructor() : t_2 {

    inner class Registry : Application.ActivityLifecycleCallbacks {
        private val observers = ArrayList<e>()
        private var started = 0
        private var application: Application? = null

        fun a(observer: e) {
            // The application that the process runs, as the platform holds it; a new one (a new
            // test under Robolectric) starts the count again.
            val current = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Application
            if (current !== application) {
                application = current
                observers.clear()
                started = 0
                current.registerActivityLifecycleCallbacks(this)
            }
            observers.add(observer)
        }

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) observers.forEach { it.j(this@E_2) }
        }

        override fun onActivityStopped(activity: Activity) {
            started--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    val m = Registry()

    companion object {
        @JvmField
        val p = E_2()
    }
}
