package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringPreference;

public abstract class LegacySettingsProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideDefaultsPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static StringPreference provideLegacySettings(Context context, SharedPreferences preferences)
	{
		return (StringPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideDefaultsPreference(context, preferences));
	}
}
