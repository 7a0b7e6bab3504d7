// Stand-in for the shrunk lifecycle owner interface androidx.lifecycle.t_2.
package androidx.lifecycle

interface t_2
