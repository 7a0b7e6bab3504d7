// Stand-in for the shrunk text auto-size helper F.l_2 (API 27 and up).
package F

import android.widget.TextView

object l_2 {
    @JvmStatic
    fun e(textView: TextView) = textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
}
