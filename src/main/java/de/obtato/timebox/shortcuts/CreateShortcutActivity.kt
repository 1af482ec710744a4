/*
 * Builds a home-screen shortcut and hands it back to the caller as the activity result. onCreate
 * applies the theme from the application component and shows the nav_create_shortcut graph, using
 * the launching intent's extras as its arguments. The activity then waits for the fragment to call
 * createShortcut. That callback turns the chosen ShortcutItem into a result intent, through
 * ShortcutManager on Oreo and newer or through the legacy extras below it, sets RESULT_OK and
 * finishes. appBarConfiguration is written in onCreate and read in onSupportNavigateUp, so up
 * navigation depends on onCreate having run first.
 */
package de.obtato.timebox.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import de.obtato.timebox.TimeboxApplication
import de.obtato.timebox.ui.BaseActivity
import de.obtato.timer.R

class CreateShortcutActivity : BaseActivity(), ShortcutsFragment.ShortcutCreationListener {

    /**
     * Stays null until onCreate builds it from the graph. The !! in onSupportNavigateUp relies on
     * that.
     */
    private var appBarConfiguration: AppBarConfiguration? = null

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // When NavigationUI does not handle the up action, the activity's default up handling runs
        // instead.
        return NavigationUI.navigateUp(navController, appBarConfiguration!!)
                || super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val timeboxApplication = applicationContext as TimeboxApplication
        // The theme is applied before setContentView, so the inflated layout uses it.
        setTheme(timeboxApplication.appComponent.styleRes())

        setContentView(R.layout.activity_default)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Setup NavController
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // The intent's extras become the arguments of the graph's start destination.
        navController.setGraph(
                R.navigation.nav_create_shortcut,
                intent.extras)

        // Setup action bar with NavController
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
        // The configuration comes from the graph, so the graph's start destination counts as
        // top-level and shows no up arrow.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration!!)
    }

    override fun createShortcut(shortcut: ShortcutItem) {
        l.a.a.a("Creating shortcut \"%s\"", shortcut)
        // Fall back to "-" for a missing or empty name
        val name = shortcut.name.let { if (it.isNullOrEmpty()) "-" else it }
        val launchIntent = shortcut.createIntent(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The name also serves as the shortcut ID, so two shortcuts with the same name share
            // an ID. For example, two unnamed shortcuts both get the ID "-".
            val shortcutInfo = ShortcutInfo.Builder(this, name)
                    .setShortLabel(name)
                    .setLongLabel(name)
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                    .setIntent(launchIntent)
                    .build()

            val shortcutManager = getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            // Wraps the ShortcutInfo in the intent that is returned as this activity's result.
            val intent = shortcutManager.createShortcutResultIntent(shortcutInfo)
            setResult(RESULT_OK, intent)
        } else {
            // Use deprecated technique below Oreo
            val iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher)
            // The legacy result carries the launch intent, the icon resource and the label as
            // separate extras.
            val intent = Intent().apply {
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent)
                putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource)
                putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
            }
            setResult(RESULT_OK, intent)
        }

        // Ends the activity in both branches, which delivers the result that was just set.
        finish()
    }
}
