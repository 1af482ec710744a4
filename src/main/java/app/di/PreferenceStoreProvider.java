/*
 * Supplies the ignore-volume-keys BooleanPreference for a context and preference file. Other
 * providers here also return BooleanPreference, so the type alone does not identify this one.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class PreferenceStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideIgnoreVolumeKeysPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BooleanPreference provideIgnoreVolumeKeysPreference(Context context, SharedPreferences preferences)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideIgnoreVolumeKeysPreference(context, preferences));
	}
}
