package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.LongPreference;

public abstract class HistoryStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideLongPreference for this context and file, cast to
	 * LongPreference.
	 */
	public static LongPreference provideHistoryStore(Context context, SharedPreferences preferences)
	{
		return (LongPreference) c_2.c(PreferencesModule.INSTANCE.provideLongPreference(context, preferences));
	}
}
