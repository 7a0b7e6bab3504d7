package V1

/** The rate dialog's chosen number of stars, shared by its listeners. */
class i_2 {
    var a = 0
}
