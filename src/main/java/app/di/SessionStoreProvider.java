package app.di;

import E3.c_2;
import E3.d_2;

import app.alarm.AlarmNotifier2;
import app.prefs.BitFlagPreference;
import app.prefs.PreferencesMigrator;
import app.prefs.ThemeManager;
import app.prefs.VibratorPreference;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SessionStoreProvider implements d_2
{
	/**
	 * Returns provideRepeatPreference as a PreferencesMigrator. The arguments keep their order,
	 * with the context first, then the notifier, then the preference file.
	 */
	public static PreferencesMigrator provideSessionStore(Context context, AlarmNotifier2 Processor, SharedPreferences preferences, VibratorPreference Ringtone, BitFlagPreference BitFlag, ThemeManager Timer)
	{
		return (PreferencesMigrator) c_2.c(PreferencesModule.INSTANCE.provideRepeatPreference(context, Processor, preferences, Ringtone, BitFlag, Timer));
	}
}
