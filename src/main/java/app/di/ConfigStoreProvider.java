package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.AppState;

public abstract class ConfigStoreProvider implements d_2
{
	/**
	 * Returns provideLicensePreference for this context and preference file, cast to AppState.
	 */
	public static AppState provideConfigStore(Context context, SharedPreferences preferences)
	{
		return (AppState) c_2.c(PreferencesModule.INSTANCE.provideLicensePreference(context, preferences));
	}
}
