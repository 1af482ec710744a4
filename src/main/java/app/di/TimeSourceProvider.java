package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringIntPreference;

public abstract class TimeSourceProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideDatabasePreference for this context and file, cast to
	 * StringIntPreference.
	 */
	public static StringIntPreference provideTimeSource(Context context, SharedPreferences preferences)
	{
		return (StringIntPreference) c_2.c(PreferencesModule.INSTANCE.provideDatabasePreference(context, preferences));
	}
}
