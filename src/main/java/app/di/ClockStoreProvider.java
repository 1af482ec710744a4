package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.VibratorPreference;

public abstract class ClockStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideClockPreference for this context and file, cast to
	 * VibratorPreference.
	 */
	public static VibratorPreference provideClockStore(Context context, SharedPreferences preferences)
	{
		return (VibratorPreference) c_2.c(PreferencesModule.INSTANCE.provideClockPreference(context, preferences));
	}
}
