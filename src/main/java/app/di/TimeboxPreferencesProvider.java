/*
 * Supplies the alerts-enabled BooleanPreference for a context and preference file;
 * WorkerFactoryProvider takes a BooleanPreference as its first argument when building the
 * AlertPlayer.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class TimeboxPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAlertsEnabledPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BooleanPreference provideAlertsEnabledPreference(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAlertsEnabledPreference(context, preferences));
	}
}
