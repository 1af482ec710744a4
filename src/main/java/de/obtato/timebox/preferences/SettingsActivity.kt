/*
 * Hosts the settings navigation graph and turns the hardware volume keys into volume steps on
 * volumeController. onCreate loads the graph into the NavHostFragment and ties it to the toolbar.
 * A short press runs onKeyDown and then onKeyUp, which makes one step. A long press runs
 * onKeyLongPress, which sets longPressed and starts a chain of steps 35 ms apart. That chain goes
 * on until onKeyUp clears the flag.
 */
package de.obtato.timebox.preferences

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.log.Logger
import app.nav.NavigationHelper
import app.res.LayoutIds
import app.res.NavGraphIds
import app.res.ViewIds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Activity to edit settings.
 */
class SettingsActivity : SettingsBaseActivity() {

    private lateinit var navHostFragment: NavHostFragment

    /** Tells if a long key pressed was made. */
    private var longPressed = false

    /**
     * Makes one step and then schedules itself again through launchDelayed. While longPressed
     * stays true the volume keeps changing about every 35 ms, and the chain ends at the first call
     * after the flag is cleared. With no volumeController nothing happens and nothing is
     * scheduled.
     */
    private fun adjustVolume(increase: Boolean) {
        if (longPressed) {
            volumeController?.apply {
                if (increase) {
                    volumeUp()
                } else {
                    volumeDown()
                }

                launchDelayed {
                    adjustVolume(increase)
                }
            }
        }
    }

    private fun decreaseVolume() = adjustVolume(false)

    private fun increaseVolume() = adjustVolume(true)

    /**
     * lifecycleScope runs the action on the main thread and cancels it when the activity is
     * destroyed, so a pending repeat never outlives the activity.
     */
    private fun launchDelayed(action: () -> Unit) {
        lifecycleScope.launch {
            delay(35L)
            action()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.settingsActivity)

        // Setup the toolbar
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        // Setup the navigation
        navHostFragment = supportFragmentManager
            .findFragmentById(ViewIds.navHostFragment) as NavHostFragment

        val controller = navHostFragment.navController.apply {
            // The intent extras become the arguments of the start destination.
            setGraph(NavGraphIds.settings, intent.extras)
            addOnDestinationChangedListener(destinationListener)
        }

        // When the controller cannot go up, for example at the start destination, up is handed to
        // NavigationHelper and reported as handled.
        val configuration = AppBarConfiguration.Builder()
            .setFallbackOnNavigateUpListener {
                NavigationHelper.navigateUp(this)
                true
            }
            .build()

        NavigationUI.setupWithNavController(toolbar, controller, configuration)
    }

    override fun onKeyDown(key: Int, event: KeyEvent): Boolean {
        return if (shouldHandleVolumeKey(key) && event.action == KeyEvent.ACTION_DOWN) {
            // Tracking the key is what makes the system call onKeyLongPress later; without it only
            // single steps would happen.
            event.startTracking()
            volumeController?.keyPressed()
            true
        } else {
            super.onKeyDown(key, event)
        }
    }

    override fun onKeyLongPress(key: Int, event: KeyEvent): Boolean {
        return if (shouldHandleVolumeKey(key)) {
            Logger.info("Volume up/down long key pressed")

            // The flag must be set before the first delayed step runs, because adjustVolume checks
            // it on every call.
            longPressed = true

            if (key == KeyEvent.KEYCODE_VOLUME_UP) {
                launchDelayed { increaseVolume() }
            } else {
                launchDelayed { decreaseVolume() }
            }

            true
        } else {
            super.onKeyLongPress(key, event)
        }
    }

    override fun onKeyUp(key: Int, event: KeyEvent): Boolean {
        return if (shouldHandleVolumeKey(key)) {
            Logger.info("Volume up/down key pressed (long press=%b)", longPressed)

            // After a long press, releasing the key only stops the chain, so no extra step is
            // added. A short tap of volume up gives exactly one volumeUp here.
            if (longPressed) {
                // Cancel long-press volume handling
                longPressed = false
            } else if (key == KeyEvent.KEYCODE_VOLUME_UP) {
                volumeController?.volumeUp()
            } else {
                volumeController?.volumeDown()
            }

            true
        } else {
            super.onKeyUp(key, event)
        }
    }
}
