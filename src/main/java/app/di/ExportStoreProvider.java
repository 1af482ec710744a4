/*
 * Supplies PreferencesModule's play-default-ringtone BooleanPreference for a context and
 * preference file. TimerStateProvider takes it as its first argument when building the
 * AlertConfig.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class ExportStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.providePlayDefaultRingtonePreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BooleanPreference providePlayDefaultRingtonePreference(Context context, SharedPreferences preferences)
	{
		// A null result throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.providePlayDefaultRingtonePreference(context, preferences));
	}
}
