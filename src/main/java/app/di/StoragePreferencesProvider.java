/*
 * Supplies the alarm-count IntPreference for a context and preference file; DispatcherProvider
 * takes it, and two other providers here also return IntPreference.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.IntPreference;

public abstract class StoragePreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAlarmCountPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static IntPreference provideAlarmCountPreference(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAlarmCountPreference(context, preferences));
	}
}
