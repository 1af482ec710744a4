package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class TimeboxPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideMediaVolumePreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideTimeboxPreferences(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideMediaVolumePreference(context, preferences));
	}
}
