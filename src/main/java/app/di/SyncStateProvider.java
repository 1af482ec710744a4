package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SoundHapticDescription;

public abstract class SyncStateProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideTimePreference for this context and file, cast to
	 * SoundHapticDescription.
	 */
	public static SoundHapticDescription provideSyncState(Context context, SharedPreferences preferences)
	{
		return (SoundHapticDescription) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideTimePreference(context, preferences));
	}
}
