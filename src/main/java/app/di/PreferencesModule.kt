/*
 * Builds the preference objects the app injects, each one wrapping the same SharedPreferences
 * under a key read from string resources. Defaults come from a boolean resource, a string resource
 * or a literal. A few providers write at creation time: AlertControls and the last-volume
 * preference store a starting level when nothing is stored yet, and ThemeManager applies night
 * mode as soon as it is built. Some providers need objects from others:
 * provideLastVolumePreference reads its seed from the AlertControls that provideAlertControls
 * returns, and provideAlertConfig combines several preferences into one SettingsProvider.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import androidx.preference.PreferenceDataStore
import app.alarm.AlarmNotification
import app.alarm.AlarmPlayer
import app.alarm.AlertConfig
import app.alarm.AlertControls
import app.prefs.AppState
import app.prefs.BackPressedHint
import app.prefs.BitFlagPreference
import app.prefs.BooleanPreference
import app.prefs.CityPreference
import app.prefs.ExpirationBehavior
import app.prefs.IntPreference
import app.prefs.LongPreference
import app.prefs.PreferencesMigrator
import app.prefs.SettingsProvider
import app.prefs.SoundHapticDescription
import app.prefs.StreamVolume
import app.prefs.StringIntPreference
import app.prefs.StringPreference
import app.prefs.ThemeManager
import app.prefs.VibratorPreference
import app.res.ColorRes
import app.res.StyleIds
import app.shortcuts.SortOrder

object PreferencesModule {

    /**
     * Both the key and the default are looked up as resources, so a bad keyRes or defaultRes id
     * fails when the preference is provided, not when it is first read.
     */
    private fun createBooleanPreference(
        context: Context,
        preferences: SharedPreferences,
        keyRes: Int,
        defaultRes: Int
    ): BooleanPreference = BooleanPreference(
        preferences,
        context.getString(keyRes),
        context.resources.getBoolean(defaultRes),
    )

    fun provideCityPreference(
        context: Context,
        preferences: SharedPreferences,
    ): CityPreference = CityPreference(context, preferences)

    /**
     * Reads 0 until something is stored under the key from StyleIds.VIBRATE_KEY.
     */
    fun provideAlarmCountPreference(
        context: Context,
        preferences: SharedPreferences,
    ): IntPreference = IntPreference(
        preferences,
        context.getString(StyleIds.VIBRATE_KEY),
        0
    )

    /**
     * The default comes from the boolean resource ColorRes.RINGTONE_DEFAULT, so the resource
     * decides the first-run value.
     */
    fun providePlayDefaultRingtonePreference(
        context: Context,
        preferences: SharedPreferences,
    ): BooleanPreference = createBooleanPreference(
        context,
        preferences,
        StyleIds.RINGTONE_KEY,
        ColorRes.RINGTONE_DEFAULT
    )

    /**
     * The arguments go to SettingsProvider by position, so their order must match its constructor.
     * alarmRepeatPreference and ringtoneUriPreference are both StringPreference, so swapping them
     * would still compile.
     */
    fun provideAlertConfig(
        playDefaultRingtonePreference: BooleanPreference,
        alarmRepeatPreference: StringPreference,
        controls: AlertControls,
        ringtoneUriPreference: StringPreference,
        vibratorPreference: VibratorPreference,
        flashSecondsPreference: StringIntPreference,
        expirationBehavior: ExpirationBehavior,
    ): AlertConfig = SettingsProvider(
        playDefaultRingtonePreference,
        alarmRepeatPreference,
        controls,
        ringtoneUriPreference,
        vibratorPreference,
        flashSecondsPreference,
        expirationBehavior
    )

    /**
     * Both the key and the default string come from string resources.
     */
    fun provideAlarmRepeatPreference(
        context: Context,
        preferences: SharedPreferences,
    ): StringPreference = StringPreference(
        preferences,
        context.getString(StyleIds.DEFAULTS_KEY),
        context.getString(StyleIds.DEFAULTS_VALUE)
    )

    /**
     * Reads false until set, so the volume keys work as usual until the user turns this on.
     */
    fun provideIgnoreVolumeKeysPreference(
        context: Context,
        preferences: SharedPreferences,
    ): BooleanPreference = BooleanPreference(
        preferences,
        context.getString(StyleIds.FIRST_RUN_KEY),
        false
    )

    /**
     * ServiceModule's license handler stores 1 or 2 in this AppState and reads isFullVersion back
     * from it.
     */
    fun provideLicensePreference(
        context: Context,
        preferences: SharedPreferences,
    ): AppState = AppState(preferences, context)

    /**
     * Uses the boolean resource ColorRes.ALARM_VOLUME_DEFAULT as the first-run value.
     */
    fun provideKeepScreenOnPreference(
        context: Context,
        preferences: SharedPreferences,
    ): BooleanPreference = createBooleanPreference(
        context,
        preferences,
        StyleIds.ALARM_VOLUME_KEY,
        ColorRes.ALARM_VOLUME_DEFAULT
    )

    fun provideAlertsEnabledPreference(
        context: Context,
        preferences: SharedPreferences,
    ): BooleanPreference =
        createBooleanPreference(context, preferences, StyleIds.MEDIA_VOLUME_KEY, ColorRes.MEDIA_VOLUME_DEFAULT)

    /**
     * featureFlags must be the BitFlagPreference that provideBitFlagPreference builds, so that
     * both share the stored flags.
     */
    fun provideBackPressedHint(
        context: Context,
        preferences: SharedPreferences,
        featureFlags: BitFlagPreference,
    ): BackPressedHint = BackPressedHint(context, preferences, featureFlags)

    fun provideExpirationBehavior(
        context: Context,
        preferences: SharedPreferences,
    ): ExpirationBehavior = ExpirationBehavior(context, preferences)

    fun provideSoundHapticDescription(
        context: Context,
        preferences: SharedPreferences,
    ): SoundHapticDescription = SoundHapticDescription(preferences, context)

    fun provideStringIntPreference(
        context: Context,
        preferences: SharedPreferences,
    ): StringIntPreference = StringIntPreference(context, preferences)

    /**
     * Reads false until set.
     */
    fun provideRatingDonePreference(
        context: Context,
        preferences: SharedPreferences,
    ): BooleanPreference = BooleanPreference(
        preferences,
        context.getString(StyleIds.STATS_KEY),
        false
    )

    fun provideBitFlagPreference(
        context: Context,
        preferences: SharedPreferences,
    ): BitFlagPreference = BitFlagPreference(context, preferences)

    /**
     * The default comes from ColorRes.SNOOZE_DEFAULT.
     */
    fun provideAutoRepeatPreference(
        context: Context,
        preferences: SharedPreferences,
    ): BooleanPreference =
        createBooleanPreference(context, preferences, StyleIds.SNOOZE_KEY, ColorRes.SNOOZE_DEFAULT)

    fun provideAutoStartPreference(
        context: Context,
        preferences: SharedPreferences,
    ): BooleanPreference =
        createBooleanPreference(
            context,
            preferences,
            StyleIds.AUTO_START_KEY,
            ColorRes.AUTO_START_DEFAULT
        )

    /**
     * Built without a default. When no value is stored, it is seeded from the current
     * AlertControls level, so the first read gives the alert level in use.
     */
    fun provideLastVolumePreference(
        context: Context,
        preferences: SharedPreferences,
        controls: AlertControls,
    ): IntPreference {
        val key = context.getString(StyleIds.SOUND_KEY)
        val lastVolumePreference = IntPreference(preferences, key)
        // Only an unset preference is seeded, so a value the user already saved is never
        // overwritten each time this is provided.
        if (!lastVolumePreference.isSet()) {
            lastVolumePreference.setLevel(controls.getValue())
        }
        return lastVolumePreference
    }

    /**
     * The ThemeManager passed here has already applied night mode in provideThemeManager.
     */
    fun providePreferencesMigrator(
        context: Context,
        alarmNotifier: AlarmNotification,
        preferences: SharedPreferences,
        vibratorPreference: VibratorPreference,
        featureFlags: BitFlagPreference,
        themeManager: ThemeManager,
    ): PreferencesMigrator = PreferencesMigrator(context, alarmNotifier, preferences, vibratorPreference, featureFlags, themeManager)


    /**
     * Wraps the same SharedPreferences in SharedPreferencesDataStore, so androidx preference
     * screens read and write the same keys as the preference objects above.
     */
    fun providePreferenceDataStore(preferences: SharedPreferences): PreferenceDataStore = SharedPreferencesDataStore(preferences)

    /**
     * A Long that reads 0 until set.
     */
    fun provideRatingPromptTimePreference(context: Context, preferences: SharedPreferences): LongPreference =
        LongPreference(preferences, context.getString(StyleIds.LONG_KEY), 0)


    /**
     * The default is the string form of AlarmPlayer.getDefaultUri(context). When that call returns
     * null, the default is null too.
     */
    fun provideRingtoneUriPreference(
        context: Context,
        preferences: SharedPreferences
    ): StringPreference =
        StringPreference(
            preferences,
            context.getString(StyleIds.RINGTONE_URI_KEY),
            AlarmPlayer.getDefaultUri(context)?.toString()
        )


    /**
     * Reads SortOrder.TIME.value until another order is stored.
     */
    fun provideSortOrderPreference(
        context: Context,
        preferences: SharedPreferences,
    ): IntPreference = IntPreference(
        preferences,
        context.getString(StyleIds.TIME_FORMAT_KEY),
        SortOrder.TIME.value
    )

    fun provideThemeManager(
        context: Context,
        preferences: SharedPreferences,
    ): ThemeManager {
        return ThemeManager(preferences, context).also {
            // Night mode is applied once, at creation, so the theme takes effect before any caller
            // uses the manager.
            it.applyNightMode()
        }
    }

    fun provideVibratorPreference(
        context: Context,
        preferences: SharedPreferences,
    ): VibratorPreference = VibratorPreference(context, preferences)

    fun provideAlertControls(
        context: Context,
        preferences: SharedPreferences,
    ): AlertControls {
        // The maximum of the alarm stream caps the range StreamVolume works in.
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        val controls = StreamVolume(context, preferences, max)
        // Seeds the level with the maximum only when none is stored. For example, with a stream
        // maximum of 7 the first run stores 7, and later runs keep whatever the user set.
        if (!controls.isSet()) {
            controls.setLevel(max)
        }
        return controls
    }
}
