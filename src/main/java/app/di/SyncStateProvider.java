package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SoundHapticDescription;

public abstract class SyncStateProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideTimePreference for this context and file, cast to
	 * SoundHapticDescription.
	 */
	public static SoundHapticDescription provideSyncState(Context context, SharedPreferences preferences)
	{
		return (SoundHapticDescription) c_2.c(PreferencesModule.INSTANCE.provideTimePreference(context, preferences));
	}
}
