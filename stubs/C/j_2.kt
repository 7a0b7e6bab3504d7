// Stand-in for the shrunk alert dialog builder C.j_2: its params in j, d() builds the dialog.
package C

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class j_2(context: Context) {

    /** d title, f message, k cancelable, g/h positive text and listener, i/j negative ones. */
    class Params(val context: Context) {
        var d: CharSequence? = null
        var f: CharSequence? = null
        var k = true
        var g: CharSequence? = null
        var h: DialogInterface.OnClickListener? = null
        var i: CharSequence? = null
        var j: DialogInterface.OnClickListener? = null
    }

    val j = Params(context)

    fun d(): AlertDialog = AlertDialog.Builder(j.context)
        .setTitle(j.d)
        .setMessage(j.f)
        .setCancelable(j.k)
        .setPositiveButton(j.g, j.h)
        .setNegativeButton(j.i, j.j)
        .create()
}
