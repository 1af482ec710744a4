package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class CachedPreferencesProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideAlarmVolumePreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideCachedPreferences(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) c_2.c(PreferencesModule.INSTANCE.provideAlarmVolumePreference(context, preferences));
	}
}
