// Stand-in for the shrunk ad SDK executors S0.c_2: each task runs on a thread of its own.
package S0

import java.util.concurrent.Executor

object c_2 {
    @JvmField val a = Executor { Thread(it).start() }
    @JvmField val b = Executor { Thread(it).start() }
}
