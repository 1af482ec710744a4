package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringIntPreference;

public abstract class TimeSourceProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideDatabasePreference for this context and file, cast to
	 * StringIntPreference.
	 */
	public static StringIntPreference provideTimeSource(Context context, SharedPreferences preferences)
	{
		return (StringIntPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideDatabasePreference(context, preferences));
	}
}
