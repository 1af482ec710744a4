/*
 * Supplies the alarm-repeat StringPreference for a context and preference file.
 * SettingsStoreProvider also returns a StringPreference, and TimerStateProvider takes both, so
 * their positions matter.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringPreference;

public abstract class LegacySettingsProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAlarmRepeatPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static StringPreference provideAlarmRepeatPreference(Context context, SharedPreferences preferences)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAlarmRepeatPreference(context, preferences));
	}
}
