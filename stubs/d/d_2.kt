// Stand-in for the shrunk activity-result API: the launcher d_2, its contract and result callback.
package d

import android.content.Context
import android.content.Intent

/** The launcher: F(input) starts the activity that the contract makes of the input. */
class d_2<I>(private val launch: (I) -> Unit) {
    fun F(input: I) = launch(input)
}

interface Contract<I, O> {
    fun createIntent(context: Context, input: I): Intent
    fun parseResult(resultCode: Int, data: Intent?): O
}

fun interface ResultListener<O> {
    fun onActivityResult(result: O)
}

class ActivityResult(val resultCode: Int, val data: Intent?)
