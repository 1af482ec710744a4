/*
 * Checks PreferencesMigrator against the default preferences and real preference wrappers. An
 * older install, marked by a stored version below the current one, has its legacy keys turned into
 * the current settings. The migrator then removes those keys, deletes the old notification channel
 * and stores the current version, so a second run changes nothing. An install with no stored
 * version keeps its legacy keys and channel and only gets the version stored. Each test builds a
 * new migrator, and all the checks read the results back through new wrappers.
 */
package app.prefs

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.alarm.AlarmBehavior
import app.alarm.AlarmNotification
import app.alarm.AlertConfig
import app.alarm.AlertControls
import app.alarm.VibrationPattern
import app.res.StyleIds
import app.util.AppForegroundObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesMigratorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * An AlertConfig with everything off or null, just enough to construct the AlarmNotification
     * the migrator needs.
     */
    private val noConfig = object : AlertConfig {
        override fun getFlashSeconds() = 0
        override fun getRingtoneUri(): String? = null
        override fun getExpirationBehavior() = AlarmBehavior.REMIND
        override fun getVibrationPattern() = VibrationPattern.NONE
        override fun getControls(): AlertControls? = null
        override fun getAlarmDurationMillis() = 0
        override fun getRemindMinutes() = 0
        override fun isDefaultToneEnabled() = false
    }

    private fun migrator(): PreferencesMigrator {
        val notifier = AlarmNotification(context, AppForegroundObserver(), noConfig)
        return PreferencesMigrator(
            context, notifier, prefs, VibratorPreference(context, prefs),
            BitFlagPreference(context, prefs), ThemeManager(prefs, context),
        )
    }

    /**
     * Writes an older version with four legacy keys and creates the old channel. The channel has
     * to exist first so the test can see that the migration deletes it.
     */
    private fun storeOldInstall() {
        prefs.edit()
            .putInt(context.getString(StyleIds.prefsVersionKey), 3000000)
            .putBoolean("prefs_vibrate", true)
            .putBoolean("prefs_night_theme", true)
            .putBoolean("prefs_continue_countdown", true)
            .putBoolean("prefs_show_start_stop_hint", false)
            .commit()
        notificationManager.createNotificationChannel(
            NotificationChannel("timebox-alarm", "old", NotificationManager.IMPORTANCE_HIGH)
        )
    }

    @Test
    fun olderInstallIsMigratedOnceWithItsOldValuesCarriedOver() {
        storeOldInstall()

        migrator().migrate()

        // The true in prefs_vibrate becomes VibrationPattern.DEFAULT, and the true in
        // prefs_night_theme becomes NightMode.YES.
        assertEquals(VibrationPattern.DEFAULT, VibratorPreference(context, prefs).vibrateMode)
        assertEquals(NightMode.YES, ThemeManager(prefs, context).nightTheme)
        val expiration = ExpirationBehavior(context, prefs)
        assertEquals(AlarmBehavior.CONTINUE, expiration.getBehavior())
        // The old install stored no minutes, so only the behavior comes over and the minutes stay
        // at the default 10.
        assertEquals(10, expiration.getMinutes())
        // The stored false in prefs_show_start_stop_hint ends up as the START_STOP_HINT flag being
        // set.
        assertTrue(BitFlagPreference(context, prefs).hasFlag(FeatureFlag.START_STOP_HINT))
        assertFalse(prefs.contains("prefs_vibrate"))
        assertFalse(prefs.contains("prefs_night_theme"))
        assertFalse(prefs.contains("prefs_continue_countdown"))
        assertNull(notificationManager.getNotificationChannel("timebox-alarm"))

        // The next start finds the current version and migrates nothing again.
        prefs.edit().putBoolean("prefs_vibrate", true).commit()
        VibratorPreference(context, prefs).setVibrateMode(VibrationPattern.SHORT)
        migrator().migrate()
        assertEquals(VibrationPattern.SHORT, VibratorPreference(context, prefs).vibrateMode)
        assertTrue(prefs.contains("prefs_vibrate"))
    }

    @Test
    fun freshInstallIsLeftAlone() {
        // Without a stored version the install counts as fresh, so this legacy key is neither
        // converted nor removed.
        prefs.edit().putBoolean("prefs_continue_countdown", true).commit()
        notificationManager.createNotificationChannel(
            NotificationChannel("timebox-alarm", "old", NotificationManager.IMPORTANCE_HIGH)
        )

        migrator().migrate()

        assertTrue(prefs.contains("prefs_continue_countdown"))
        assertEquals(AlarmBehavior.REMIND, ExpirationBehavior(context, prefs).getBehavior())
        assertEquals(VibrationPattern.NONE, VibratorPreference(context, prefs).vibrateMode)
        // The old channel is deleted only in the older-install branch.
        assertNotNull(notificationManager.getNotificationChannel("timebox-alarm"))
        // The version is stored, so a later update is migrated from this version on.
        assertEquals(8010200, prefs.getInt(context.getString(StyleIds.prefsVersionKey), -1))
    }
}
