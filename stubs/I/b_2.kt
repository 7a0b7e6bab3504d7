// Stand-in for the shrunk auto-sizeable text view interface I.b_2.
package I

interface b_2 {
    fun setAutoSizeTextTypeWithDefaults(autoSizeTextType: Int)
}
