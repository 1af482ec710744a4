package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.CityPreference;

public abstract class PlanStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideSilentModePreference for this context and file, cast to
	 * CityPreference.
	 */
	public static CityPreference providePlanStore(Context context, SharedPreferences preferences)
	{
		return (CityPreference) c_2.c(PreferencesModule.INSTANCE.provideSilentModePreference(context, preferences));
	}
}
