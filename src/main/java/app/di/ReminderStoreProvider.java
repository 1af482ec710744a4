package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.IntPreference;

public abstract class ReminderStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideTimeFormatPreference for this context and file, cast to
	 * IntPreference.
	 */
	public static IntPreference provideReminderStore(Context context, SharedPreferences preferences)
	{
		return (IntPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideTimeFormatPreference(context, preferences));
	}
}
