/*
 * Checks that the single launcher activity for the package is the menu, that it runs under
 * MainTTSApplication and that its start icon is shown.
 */
package com.belveren.guessthepicture

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensMenuInTheApplication() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single fails the test if no launcher activity matches, or if several do.
        val launcher = context.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        // Class.forName loads the found name, so the test follows the manifest rather than a fixed
        // class.
        val menu = Robolectric.buildActivity(Class.forName(launcher) as Class<ActivityMenu>).setup().get()

        assertTrue(menu.application is MainTTSApplication)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.start_icon).visibility)
        assertTrue(menu.findViewById<View>(R.id.start_icon).isShown)
    }
}
