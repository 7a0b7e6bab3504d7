// Stand-in for the shrunk process lifecycle owner androidx.lifecycle.E_2: p is the process, m its
// lifecycle, m.a adds an observer. The app comes to the foreground when its first activity starts
// after none; each observer then hears onStart.
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

class E_2 private constructor() : LifecycleOwner {

    inner class Registry : Lifecycle(), Application.ActivityLifecycleCallbacks {
        private val observers = ArrayList<DefaultLifecycleObserver>()
        private var started = 0
        private var application: Application? = null

        fun a(observer: DefaultLifecycleObserver) {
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

        override fun addObserver(observer: LifecycleObserver) = a(observer as DefaultLifecycleObserver)

        override fun removeObserver(observer: LifecycleObserver) {
            observers.remove(observer)
        }

        override fun getCurrentState() = if (started > 0) State.STARTED else State.CREATED

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) observers.forEach { it.onStart(this@E_2) }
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

    override fun getLifecycle(): Lifecycle = m

    companion object {
        @JvmField
        val p = E_2()
    }
}
