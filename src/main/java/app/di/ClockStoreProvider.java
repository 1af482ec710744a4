package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.VibratorPreference;

public abstract class ClockStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideClockPreference for this context and file, cast to
	 * VibratorPreference.
	 */
	public static VibratorPreference provideClockStore(Context context, SharedPreferences preferences)
	{
		return (VibratorPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideClockPreference(context, preferences));
	}
}
