/*
 * Starts whatever activity the manifest marks as launcher, through the app's own Application, and
 * prints the visible view tree of its first screen. start resolves the launch intent to an
 * activity class by name and sets it up. It prints the application and activity names, then walks
 * the decor view with show. show prints a line for each view that has something to display and
 * indents that view's children one step deeper.
 */
package de.obtato.timebox

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationBarView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's start command: does the host's part only. It starts the manifest's launcher
 * activity through the app's own Application under Robolectric and prints what the first screen
 * shows. Not a test (surefire's default includes skip it); run it with
 * `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest declares no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, Intent(launch)).setup().get()

        println("Application: ${app.javaClass.name}")
        println("Started:     ${activity.javaClass.name}  title=\"${activity.title}\"")
        println("First screen:")
        show(activity.window.decorView, 1)
    }

    private fun show(view: View, depth: Int) {
        // A hidden view is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // Views whose class is in the app's own packages print their size even without text.
        val own = view.javaClass.name.let { it.startsWith("de.obtato.") || it.startsWith("app.") }
        val what = when {
            view is NavigationBarView -> (0 until view.menu.size()).joinToString(prefix = "tabs: ") {
                val item = view.menu.getItem(it)
                (if (item.itemId == view.selectedItemId) "[${item.title}]" else "${item.title}")
            }
            view is TextView && !view.text.isNullOrBlank() -> "\"${view.text}\""
            !view.contentDescription.isNullOrBlank() -> "(${view.contentDescription})"
            own -> "${view.width}x${view.height}"
            else -> null
        }
        // A view that prints nothing leaves its children at its own depth, so indentation follows
        // printed views only.
        var childDepth = depth
        if (what != null) {
            // getResourceEntryName can throw for an id with no resource entry; runCatching turns
            // that into no id.
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + ": " + what)
            childDepth++
        }
        // The navigation bar's items already appear on its tabs line, so its children are not
        // walked.
        if (view is ViewGroup && view !is NavigationBarView) {
            for (i in 0 until view.childCount) show(view.getChildAt(i), childDepth)
        }
    }
}
