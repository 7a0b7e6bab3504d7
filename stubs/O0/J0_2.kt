// Stand-in for the shrunk ad SDK task O0.J0_2: initializes the manager off the calling thread.
package O0

class J0_2(private val manager: L0_2, val id: Int) : Runnable {
    override fun run() = manager.a()
}
