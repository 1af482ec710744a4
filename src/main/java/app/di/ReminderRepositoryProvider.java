/*
 * Gives the last-volume IntPreference. ReminderStoreProvider and StoragePreferencesProvider return
 * IntPreference too, so the type alone does not pick this one.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.alarm.AlertControls;
import app.prefs.IntPreference;

public abstract class ReminderRepositoryProvider implements Factory
{
	/**
	 * Returns provideLastVolumePreference, which also receives the AlertControls, after passing
	 * through checkNotNullFromProvides.
	 */
	public static IntPreference provideLastVolumePreference(Context context, SharedPreferences preferences, AlertControls controls)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideLastVolumePreference(context, preferences, controls));
	}
}
