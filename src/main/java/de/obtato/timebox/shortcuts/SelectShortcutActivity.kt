/*
 * Lets the user pick a shortcut and returns a home-screen shortcut for it to the calling launcher.
 * Picking happens in a navigation graph hosted by this activity, which receives the activity's
 * intent extras. On API 26 and later the result comes from ShortcutManager. Older versions get an
 * intent with the legacy shortcut extras. Either way the result is set as RESULT_OK and the
 * activity finishes.
 */
package de.obtato.timebox.shortcuts

import app.log.Logger
import de.obtato.timebox.R
import app.shortcuts.ShortcutSpec
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration

/**
 * Screen to allow user to select a shortcut to be created on the home screen. The user selects a shortcut
 * and the activity finishes and returns the created shortcut.
 */
class SelectShortcutActivity : SelectShortcutBaseActivity(), ShortcutsAdapter.OnShortcutClickListener {

    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onShortcutSelected(shortcut: ShortcutSpec) {
        Logger.d("Creating shortcut \"%s\"", shortcut)

        val label = shortcut.label
        // A null or empty label becomes "-". On API 26 and later this name is also the shortcut
        // id, so specs with equal labels share an id.
        val name = if (label.isNullOrEmpty()) "-" else label
        // This is the intent the launcher fires when the home-screen shortcut is tapped.
        val shortcutIntent = shortcut.buildIntent(this)

        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val info = ShortcutInfo.Builder(this, name)
                    .setShortLabel(name)
                    .setLongLabel(name)
                    .setIcon(Icon.createWithResource(this, R.mipmap.app_shortcut_icon))
                    .setIntent(shortcutIntent)
                    .build()

            val launcherManager = getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            // Wraps the shortcut info in an intent that the launcher accepts as this activity's
            // result.
            launcherManager.createShortcutResultIntent(info)

        } else {
            // Older launchers read the icon, the target intent and the name from these intent
            // extras.
            val iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.app_shortcut_icon)
            Intent().apply {
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
                putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource)
                putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
            }
        }

        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied before setContentView so the layout inflates with the chosen theme.
        setTheme(themePreference.themeResId)
        setContentView(R.layout.select_shortcut)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // Forwards the launch intent's extras as arguments to the graph's start destination.
        navController.setGraph(R.xml.select_shortcut, intent.extras)

        appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
    }
}
