package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.IntPreference;

public abstract class ReminderStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideTimeFormatPreference for this context and file, cast to
	 * IntPreference.
	 */
	public static IntPreference provideReminderStore(Context context, SharedPreferences preferences)
	{
		return (IntPreference) c_2.c(PreferencesModule.INSTANCE.provideTimeFormatPreference(context, preferences));
	}
}
