package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class DisplayPreferencesProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideAutoStartPreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideDisplayPreferences(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) c_2.c(PreferencesModule.INSTANCE.provideAutoStartPreference(context, preferences));
	}
}
