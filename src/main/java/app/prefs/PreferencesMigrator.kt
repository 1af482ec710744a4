package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.alarm.AlarmNotification
import app.alarm.VibrationPattern
import app.log.Logger
import app.res.StyleIds

/**
 * Handles preference migration of old release versions to
 * newer ones.
 *
 * @param context Android context.
 * @param alarmNotifier the alarm notifier.
 * @param preferences default SharedPreferences instance.
 * @param vibrator the vibrator preferences.
 * @param featureFlags bit mask based feature flags.
 * @param theme the theme preferences.
 */
class PreferencesMigrator(
    context: Context,
    private val alarmNotifier: AlarmNotification,
    private val preferences: SharedPreferences,
    private val vibrator: VibratorPreference,
    private val featureFlags: BitFlagPreference,
    private val theme: ThemeManager,
) {

    /**
     * The preferences version saved by the previous run, or -1 if none was saved.
     */
    private val version: Int

    /**
     * The stored version is read before it is overwritten, so the `version` field keeps the
     * previous run's value for `migrate()` even though the new one is saved here.
     */
    init {
        val versionKey = context.getString(StyleIds.prefsVersionKey)
        // Read the version used for preferences migration
        version = preferences.getInt(versionKey, -1)
        //Always write new version
        val currentVersionCode = PREFS_VERSION
        // The new version is saved during construction, whether or not `migrate()` is ever called.
        // A migrator built but not migrated skips these steps for good.
        if (version != currentVersionCode) {
            preferences.edit().putInt(versionKey, currentVersionCode).apply()
        }
    }

    /**
     * Performs migration to new preference version if necessary.
     */
    private fun runMigrations() {
        val logger = Logger.tree
        logger.info("------------ Preferences migration start ------------")

        // The steps are cumulative and run in ascending order. A version at or below several
        // thresholds runs every matching step, so each step must tolerate its old key already
        // being absent.
        if (version <= 3060100) {
            // Older versions stored the vibrate setting using a boolean value,
            // now a list preference is used
            if (preferences.getBoolean("prefs_vibrate", false)) {
                logger.info("Preferences migration: changing old vibrate setting to new one")
                vibrator.setVibrateMode(VibrationPattern.DEFAULT)
                preferences.edit().remove("prefs_vibrate").apply()
            }
        }

        if (version <= 3080100) {
            // old first run experience hint flag
            if (!preferences.getBoolean("prefs_show_first_run", true)) {
                logger.info("Preferences migration: changing old first run experience hint to new one")
                featureFlags.setFlag(FeatureFlag.FIRST_RUN_EXPERIENCE)
                preferences.edit().remove("prefs_show_first_run").apply()
            }
            // old start/stop hint flag
            if (!preferences.getBoolean("prefs_show_start_stop_hint", true)) {
                logger.info("Preferences migration: changing old start/stop hint to new one")
                featureFlags.setFlag(FeatureFlag.START_STOP_HINT)
                preferences.edit().remove("prefs_show_start_stop_hint").apply()
            }
            // old shortcuts hint flag
            if (!preferences.getBoolean("prefs_show_shortcuts_hint", true)) {
                logger.info("Preferences migration: changing old shortcuts hint to new one")
                featureFlags.setFlag(FeatureFlag.SHORTCUTS_HINT)
                preferences.edit().remove("prefs_show_shortcuts_hint").apply()
            }
        }

        // The old key is removed even when it was false. Only a stored `true` maps to YES;
        // otherwise the current night theme setting is left unchanged.
        if (version <= 6010000) {
            // Older versions stored value as boolean
            logger.info("Preferences migration: changing old night theme preference to new one")
            if (preferences.getBoolean("prefs_night_theme", false)) {
                theme.setNightTheme(NightMode.YES)
            }
            preferences.edit().remove("prefs_night_theme").apply()
        }

        if (version <= 7040200) {
            alarmNotifier.deleteChannel()
        }

        // The value is written only when the old flag was true. When it was false or missing, the
        // old key is left in place and no expiration behavior is written.
        if (version <= 7110100) {
            // The old boolean flag maps to a packed expiration behavior value
            if (preferences.getBoolean("prefs_continue_countdown", false)) {
                logger.info("Preferences migration: changing old continue countdown preference to new expiration behavior")
                preferences.edit()
                    .putLong(
                        "prefs_expiration_behavior",
                        42949672962L
                    )
                    .remove("prefs_continue_countdown")
                    .apply()
            }
        }

        logger.info("------------ Preferences migration end ------------")
    }

    /**
     * -1 means no version was ever stored, which is a first run with nothing to migrate. A stored
     * version at or above `PREFS_VERSION` is skipped as well.
     */
    private fun needsMigration(): Boolean = (version != -1) && (PREFS_VERSION > version)

    /**
     * Performs migration to new preference version if necessary.
     */
    fun migrate() {
        // Special case if this is the first run
        // because no migration needs to take place
        if (needsMigration()) {
            runMigrations()
        }
    }

    private companion object {
        /**
         * Every migration threshold must stay below this value so that each step runs at most once
         * per install. A step added with a threshold at or above it would repeat on every later
         * migration.
         */
        private const val PREFS_VERSION: Int = 8010200
    }
}
