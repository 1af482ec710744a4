package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class PreferenceStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideFirstRunPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BooleanPreference providePreferenceStore(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideFirstRunPreference(context, preferences));
	}
}
