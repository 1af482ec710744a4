/*
 * Supplies PreferencesModule's VibratorPreference for a context and preference file;
 * EventStoreProvider, SessionStoreProvider and TimerStateProvider each take this type as input.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.VibratorPreference;

public abstract class ClockStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideVibratorPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static VibratorPreference provideVibratorPreference(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideVibratorPreference(context, preferences));
	}
}
