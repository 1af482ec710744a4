package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alarm.AlarmNotifier2;
import app.prefs.BitFlagPreference;
import app.prefs.PreferencesMigrator;
import app.prefs.ThemeManager;
import app.prefs.VibratorPreference;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SessionStoreProvider implements Factory
{
	/**
	 * Returns provideRepeatPreference as a PreferencesMigrator. The arguments keep their order,
	 * with the context first, then the notifier, then the preference file.
	 */
	public static PreferencesMigrator provideSessionStore(Context context, AlarmNotifier2 Processor, SharedPreferences preferences, VibratorPreference Ringtone, BitFlagPreference BitFlag, ThemeManager Timer)
	{
		return (PreferencesMigrator) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideRepeatPreference(context, Processor, preferences, Ringtone, BitFlag, Timer));
	}
}
