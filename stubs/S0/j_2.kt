// Stand-in for the shrunk ad SDK logger S0.j_2.
package S0

import android.util.Log

object j_2 {
    @JvmStatic
    fun d(message: String) = Log.d("Ads", message)

    @JvmStatic
    fun j(message: String, e: Throwable) = Log.w("Ads", message, e)
}
