package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.CityPreference;

public abstract class PlanStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideSilentModePreference for this context and file, cast to
	 * CityPreference.
	 */
	public static CityPreference providePlanStore(Context context, SharedPreferences preferences)
	{
		return (CityPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideSilentModePreference(context, preferences));
	}
}
