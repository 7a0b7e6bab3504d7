// Stand-in for the shrunk ad SDK client O0.s_2: d the instance, c its flag reader.
package O0

import com.google.android.gms.internal.ads.Flag

class s_2 {
    class Flags {
        fun a(flag: Flag): Any = flag.s()
    }

    @JvmField val c = Flags()

    companion object {
        @JvmField val d = s_2()
    }
}
