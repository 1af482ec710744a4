/*
 * Supplies PreferencesModule's keep-screen-on BooleanPreference for a context and preference file.
 * Several other providers here also return BooleanPreference, so the type alone does not identify
 * this one.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class CachedPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideKeepScreenOnPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BooleanPreference provideKeepScreenOnPreference(Context context, SharedPreferences preferences)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideKeepScreenOnPreference(context, preferences));
	}
}
