package app.di;

import E3.c_2;
import E3.d_2;

import android.content.SharedPreferences;

import androidx.preference.PreferenceDataStore;

public abstract class PreferenceDataStoreProvider implements d_2
{
	/**
	 * Wraps only the preference file, so no Context is needed.
	 */
	public static PreferenceDataStore providePreferenceDataStore(SharedPreferences preferences)
	{
		return (PreferenceDataStore) c_2.c(PreferencesModule.INSTANCE.providePreferenceDataStore(preferences));
	}
}
