/*
 * Turns the given SharedPreferences into PreferencesModule's PreferenceDataStore; a null from the
 * module throws NullPointerException rather than reaching callers.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.SharedPreferences;

import androidx.preference.PreferenceDataStore;

public abstract class PreferenceDataStoreProvider implements Factory
{
	public static PreferenceDataStore providePreferenceDataStore(SharedPreferences preferences)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.providePreferenceDataStore(preferences));
	}
}
