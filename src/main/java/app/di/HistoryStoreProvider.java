package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.LongPreference;

public abstract class HistoryStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideLongPreference for this context and file, cast to
	 * LongPreference.
	 */
	public static LongPreference provideHistoryStore(Context context, SharedPreferences preferences)
	{
		return (LongPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideLongPreference(context, preferences));
	}
}
