// Stand-in for the shrunk start-for-result contract: an intent in, the result code and data out.
package P

import android.content.Context
import android.content.Intent
import d.ActivityResult
import d.Contract

class ResultContract(val id: Int) : Contract<Intent, ActivityResult> {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, data: Intent?) = ActivityResult(resultCode, data)
}
