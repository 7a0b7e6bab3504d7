// Stand-in for the shrunk ad SDK start-up hook O0.I0_2: plain, does nothing.
package O0

import android.content.Context

class I0_2(context: Context)
