/*
 * Supplies PreferencesModule's CityPreference for a context and preference file through a static
 * call; a null from the module throws NullPointerException instead of being returned.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.CityPreference;

public abstract class PlanStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideCityPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static CityPreference provideCityPreference(Context context, SharedPreferences preferences)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideCityPreference(context, preferences));
	}
}
