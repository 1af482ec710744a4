package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class BackupPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideStatsPreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideBackupPreferences(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideStatsPreference(context, preferences));
	}
}
