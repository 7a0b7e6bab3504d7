// Stand-in for the shrunk ad SDK settings manager O0.L0_2: plain, no network. a and e are its
// locks, c "initializing", d "initialized", f the SDK service; a() initializes.
package O0

import android.content.Context
import com.google.android.gms.internal.ads.eb

class L0_2 private constructor() {

    class Service {
        var initListener: K0_2? = null
        var configuration: eb? = null

        fun Y0(listener: K0_2) {
            initListener = listener
        }

        fun c0(configuration: eb) {
            this.configuration = configuration
        }
    }

    @JvmField val a = Any()
    @JvmField var c = false
    @JvmField var d = false
    @JvmField val e = Any()
    @JvmField val f = Service()
    var context: Context? = null

    fun b(context: Context) {
        this.context = context.applicationContext
    }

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
