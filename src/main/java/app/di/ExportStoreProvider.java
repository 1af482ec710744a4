package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class ExportStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideRingtonePreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideExportStore(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) c_2.c(PreferencesModule.INSTANCE.provideRingtonePreference(context, preferences));
	}
}
