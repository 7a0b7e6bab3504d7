/*
 * A mutable star count, 0 until a star is tapped.
 */
package helpers

/** The rate dialog's chosen number of stars, shared by its listeners. */
class StarRating {
    var stars = 0
}
