/*
 * Turns a letter and a colour name into a drawable id by looking up, through reflection, the field
 * named colour_letter.
 */
package blocks

import com.belveren.guessthepicture.R

/** The block image of a letter in "YELLOW", "GREEN" or "RED", such as R.drawable.yellow_a; a space has none. */
class BlockImages(val id: Int) {

    fun getBlockImage(ch: Char, colour: String): Int {
        if (ch == ' ') return 0
        // For 'A' and "GREEN" this reads the field green_a; a name with no such field makes
        // getField throw.
        return R.drawable::class.java.getField(colour.lowercase() + "_" + ch.lowercaseChar()).getInt(null)
    }
}
