package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class DisplayPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAutoStartPreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideDisplayPreferences(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAutoStartPreference(context, preferences));
	}
}
