package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.IntPreference;

public abstract class StoragePreferencesProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideVibratePreference for this context and file, cast to
	 * IntPreference.
	 */
	public static IntPreference provideStoragePreferences(Context context, SharedPreferences preferences)
	{
		return (IntPreference) c_2.c(PreferencesModule.INSTANCE.provideVibratePreference(context, preferences));
	}
}
