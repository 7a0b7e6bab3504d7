/*
 * One listener per star. Choosing star index stores index + 1 in the shared rating and redraws all
 * five stars.
 */
package helpers

import android.view.View
import android.widget.ImageView

import com.belveren.guessthepicture.R

/** Star [index] (0 to 4) chosen: index + 1 stars, shown filled up to it and empty after it. */
class RateStarListener(
    s1: ImageView, s2: ImageView, s3: ImageView, s4: ImageView, s5: ImageView,
    private val rateStar: StarRating,
    private val index: Int
) : View.OnClickListener {

    private val stars = arrayOf(s1, s2, s3, s4, s5)

    override fun onClick(v: View) {
        rateStar.stars = index + 1
        for (i in stars.indices) {
            // For example, index 3 sets 4 stars, draws stars 0 to 3 filled and draws star 4 empty.
            stars[i].setImageResource(if (i <= index) R.drawable.star_on else R.drawable.star_off)
        }
    }
}
