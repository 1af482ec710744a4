package de.obtato.timebox.shortcuts

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.res.LayoutIds
import res.NavigationIds
import app.res.ViewIds

class EditShortcutActivity : EditShortcutBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first; the toolbar and nav host lookups below need this layout.
        setContentView(LayoutIds.activity_edit_shortcut)

        // Top-Level Toolbar
        val topToolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(topToolbar)

        // Navigation
        val navHost = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController.apply {
            T(NavigationIds.nav_edit_shortcut, intent.extras)
            i(destinationListener())
            i { _, destination, _ ->
                if (destination.v() == ViewIds.fullscreen_destination) {
                    topToolbar.setVisibility(View.GONE)
                } else {
                    topToolbar.setVisibility(View.VISIBLE)
                }
            }
        }

        val configuration = r0.b_2.a_2()
            .b {
                C.i_2.e(this)
                true
            }
            .a()

        r0.i_2.a(topToolbar, navController, configuration)
    }
}
