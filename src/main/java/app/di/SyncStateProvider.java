/*
 * Supplies PreferencesModule's SoundHapticDescription for a context and preference file through a
 * static call, so no instance of this abstract class is needed.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SoundHapticDescription;

public abstract class SyncStateProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideSoundHapticDescription for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static SoundHapticDescription provideSoundHapticDescription(Context context, SharedPreferences preferences)
	{
		// A null result throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideSoundHapticDescription(context, preferences));
	}
}
