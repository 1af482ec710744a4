package de.obtato.timebox.shortcuts

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import de.obtato.timer.R

/**
 * This listener hides the toolbar when the ShortcutDetails destination is showing. Otherwise,
 * the toolbar is shown.
 */
internal class ToolbarVisibilityListener(private val toolbar: Toolbar) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController,
                                      destination: NavDestination,
                                      arguments: Bundle?) {
        // GONE rather than INVISIBLE frees the toolbar's space for the details screen. Every other
        // destination makes it visible again.
        if (destination.id == R.id.shortcutDetailsFragment) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.visibility = View.VISIBLE
        }
    }
}
