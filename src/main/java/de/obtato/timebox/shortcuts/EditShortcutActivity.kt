/*
 * Sets up the shortcut editing screen: it installs a top toolbar as action bar, loads the
 * navigation graph with the launching intent's extras, and wires the toolbar to the navigation
 * controller. The toolbar is hidden on the full screen destination and shown on all others.
 */
package de.obtato.timebox.shortcuts

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.res.LayoutIds
import res.NavigationIds
import app.res.ViewIds

class EditShortcutActivity : EditShortcutBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_edit_shortcut)

        // Top-Level Toolbar
        val topToolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(topToolbar)

        // Navigation
        val navHost = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController.apply {
            // The intent extras become the arguments of the graph's start destination.
            setGraph(NavigationIds.nav_edit_shortcut, intent.extras)
            addOnDestinationChangedListener(destinationListener)
            // Runs on every destination change, so the toolbar comes back when leaving the full
            // screen destination.
            addOnDestinationChangedListener { _, destination, _ ->
                if (destination.id == ViewIds.fullscreen_destination) {
                    topToolbar.setVisibility(View.GONE)
                } else {
                    topToolbar.setVisibility(View.VISIBLE)
                }
            }
        }

        val configuration = AppBarConfiguration.Builder()
            .setFallbackOnNavigateUpListener {
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            .build()

        NavigationUI.setupWithNavController(topToolbar, navController, configuration)
    }
}
