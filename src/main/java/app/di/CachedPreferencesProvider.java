package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class CachedPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAlarmVolumePreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideCachedPreferences(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAlarmVolumePreference(context, preferences));
	}
}
