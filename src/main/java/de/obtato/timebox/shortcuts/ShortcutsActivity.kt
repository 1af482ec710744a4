/*
 * Hosts the nav_shortcuts graph with the toolbar as its app bar, seeding the graph with the
 * intent's extras. Two destination-change listeners are attached: shortcutDetailsView and a
 * ToolbarVisibilityListener that hides the toolbar on the shortcut-details destination. After
 * creation, an "arg:edit_shortcut" extra makes the activity jump straight to the shortcut editor.
 */
package de.obtato.timebox.shortcuts

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import de.obtato.timebox.ui.BaseActivity
import de.obtato.timebox.util.navigateTo
import de.obtato.timer.R

class ShortcutsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Setup NavController
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        navController.setGraph(
                R.navigation.nav_shortcuts,
                intent.extras)

        navController.addOnDestinationChangedListener(shortcutDetailsView)
        navController.addOnDestinationChangedListener(ToolbarVisibilityListener(toolbar))

        // Only main_fragment is top-level. When up cannot go further, the fallback calls h_2.e
        // with this activity and returns true, which marks the up action as handled.
        val appBarConfiguration = AppBarConfiguration
                .Builder(R.id.main_fragment)
                .setFallbackOnNavigateUpListener {
                    androidx.core.app.h_2.e(this)
                    true
                }
                .build()

        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    /**
     * This runs after onCreate has set the graph, so the navigation below has a graph to work
     * with.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        if (intent.hasExtra("arg:edit_shortcut")) {
            // Remove the marker, so it is not processed again.
            intent.removeExtra("arg:edit_shortcut")

            // Navigate directly to the shortcut editor.
            val navController = findNavController(R.id.nav_host_fragment)
            // The marker's value is never read. Its presence alone triggers this navigation.
            navController.navigateTo(R.id.editShortcutFragment)
        }
    }
}
