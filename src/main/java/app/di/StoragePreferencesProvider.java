package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.IntPreference;

public abstract class StoragePreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideVibratePreference for this context and file, cast to
	 * IntPreference.
	 */
	public static IntPreference provideStoragePreferences(Context context, SharedPreferences preferences)
	{
		return (IntPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideVibratePreference(context, preferences));
	}
}
