// Stand-in for the shrunk lifecycle observer androidx.lifecycle.e: a create, c resume, d pause, g stop, h destroy, j start.
package androidx.lifecycle

interface e {
    fun a(owner: t_2)
    fun c(owner: t_2)
    fun d(owner: t_2)
    fun g(owner: t_2)
    fun h(owner: t_2)
    fun j(owner: t_2)
}
