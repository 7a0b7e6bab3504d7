// Stand-in for the shrunk activity base class g.h: activity results (u) and back presses (r).
package g

import android.app.Activity
import android.content.Intent

open class h : Activity() {

    private val resultCallbacks = ArrayList<(Int, Intent?) -> Unit>()
    private val backDispatcher = BackDispatcher()

    /** Registers [callback]; the launcher starts an activity for a result that reaches it. */
    fun <O> u(callback: d.ResultListener<O>, contract: d.Contract<Intent, O>): d.d_2<Intent> {
        val requestCode = resultCallbacks.size
        resultCallbacks.add { code, data -> callback.onActivityResult(contract.parseResult(code, data)) }
        return d.d_2 { input -> startActivityForResult(contract.createIntent(this, input), requestCode) }
    }

    fun r(): BackDispatcher = backDispatcher

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultCallbacks.getOrNull(requestCode)?.invoke(resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!backDispatcher.dispatch()) super.onBackPressed()
    }
}

/** A back-press handler; the newest one added gets the press. */
abstract class BackCallback {
    abstract fun handleOnBackPressed()
}

class BackDispatcher {
    private val callbacks = ArrayList<BackCallback>()

    fun a(owner: Activity, callback: BackCallback) {
        callbacks.add(callback)
    }

    fun dispatch(): Boolean {
        val callback = callbacks.lastOrNull() ?: return false
        callback.handleOnBackPressed()
        return true
    }
}
