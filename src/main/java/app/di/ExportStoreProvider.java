package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class ExportStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideRingtonePreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideExportStore(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideRingtonePreference(context, preferences));
	}
}
