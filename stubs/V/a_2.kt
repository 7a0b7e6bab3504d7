// Stand-in for the shrunk multidex installer V.a_2: a, the installed apks; b, VM multidex support.
package V

import android.content.Context
import java.io.File

object a_2 {
    private val a = HashSet<File>()

    /** A VM of version 2.1 or later (ART) loads every dex itself. */
    @JvmField
    val b: Boolean = System.getProperty("java.vm.version")
        ?.let { Regex("(\\d+)\\.(\\d+)").find(it) }
        ?.destructured?.let { (major, minor) -> major.toInt() > 2 || (major.toInt() == 2 && minor.toInt() >= 1) }
        ?: false

    /** Marks the apk installed; on a VM without multidex support its secondary dex files would load here. */
    @JvmStatic
    fun b(context: Context, sourceApk: File, dataDir: File) {
        synchronized(a) { a.add(sourceApk) }
    }
}
