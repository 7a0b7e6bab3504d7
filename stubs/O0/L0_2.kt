// Stand-in for the shrunk ad SDK settings manager O0.L0_2: plain, no network. a and e are its
// locks, c "initializing", d "initialized", f the SDK service; a() initializes.
package O0

import android.content.Context
import com.google.android.gms.internal.ads.eb

class L0_2 private constructor() {

    /** The SDK service: Y0 takes the initialization listener, c0 the request configuration; plain, both unused. */
    class Service {
        fun Y0(listener: K0_2) {}

        fun c0(configuration: eb) {}
    }

    @JvmField val a = Any()
    @JvmField var c = false
    @JvmField var d = false
    @JvmField val e = Any()
    @JvmField val f = Service()

    fun b(context: Context) {}

    fun a() {
        synchronized(a) {
            d = true
            c = false
        }
    }

    companion object {
        private val instance = L0_2()

        @JvmStatic
        fun c() = instance
    }
}
