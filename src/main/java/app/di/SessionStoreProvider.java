package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alarm.AlarmNotification;
import app.prefs.BitFlagPreference;
import app.prefs.PreferencesMigrator;
import app.prefs.ThemeManager;
import app.prefs.VibratorPreference;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SessionStoreProvider implements Factory
{
	/**
	 * Returns providePreferencesMigrator as a PreferencesMigrator. The arguments keep their order,
	 * with the context first, then the notifier, then the preference file.
	 */
	public static PreferencesMigrator providePreferencesMigrator(Context context, AlarmNotification alarmNotifier, SharedPreferences preferences, VibratorPreference vibratorPreference, BitFlagPreference featureFlags, ThemeManager themeManager)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.providePreferencesMigrator(context, alarmNotifier, preferences, vibratorPreference, featureFlags, themeManager));
	}
}
