package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class TimeboxPreferencesProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideMediaVolumePreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideTimeboxPreferences(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) c_2.c(PreferencesModule.INSTANCE.provideMediaVolumePreference(context, preferences));
	}
}
