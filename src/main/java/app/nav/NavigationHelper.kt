/*
 * Handles Up for an activity: it asks NavUtils for the manifest's parent intent and either goes up
 * to it or closes the activity, so Up always leaves the current one.
 */
package app.nav

import android.app.Activity
import androidx.core.app.NavUtils

/**
 * Up navigation out of an activity's own navigation graph.
 */
object NavigationHelper {

    /**
     * Goes up to the parent activity named in the manifest, or finishes the activity if it has
     * none.
     */
    fun navigateUp(activity: Activity) {
        // Null when the manifest declares no parent.
        val upIntent = NavUtils.getParentActivityIntent(activity)
        if (upIntent != null) {
            NavUtils.navigateUpTo(activity, upIntent)
        } else {
            activity.finish()
        }
    }
}
