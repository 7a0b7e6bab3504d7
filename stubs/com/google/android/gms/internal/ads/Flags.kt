// Stand-in for the shrunk ad SDK internals: flags (D8, e8), their loader e8.a and the request
// configuration eb. Plain: every flag is off, so the SDK initializes on the calling thread.
package com.google.android.gms.internal.ads

import android.content.Context

class Flag(private val value: Any) {
    fun s(): Any = value
}

object D8 {
    @JvmField val a = Flag(false)
    @JvmField val b = Flag(false)
}

object e8 {
    @JvmField val rb = Flag(false)

    @JvmStatic
    fun a(context: Context) {}
}

class eb
