/*
 * Resolves the launcher activity by name and builds it with the launch intent under Robolectric.
 * It then dumps the visible text of its window by walking the view tree depth first.
 */
package pomelo.fruit.watermelon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's start command, kept out of the test run: Robolectric creates the manifest's
 * Application, this starts the MAIN/LAUNCHER activity that the package manager names, as Android
 * does, and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // resolveActivity reads the merged manifest, so the printed name is whatever the build
        // declares as the launcher.
        val name = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launch).setup().get()
        println("Application ${app.javaClass.name}, activity $name")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // Only shown TextViews print, buttons included since they extend TextView, and children
        // are visited in layout order.
        if (view is TextView && view.isShown) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
