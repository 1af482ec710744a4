package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class PreferenceStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideFirstRunPreference for this context and file, passed
	 * through c_2.c.
	 */
	public static BooleanPreference providePreferenceStore(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) c_2.c(PreferencesModule.INSTANCE.provideFirstRunPreference(context, preferences));
	}
}
