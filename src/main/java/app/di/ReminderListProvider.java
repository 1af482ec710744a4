/*
 * Supplies PreferencesModule's AlertControls for a context and preference file;
 * EventStoreProvider, PermissionProvider, ReminderRepositoryProvider and TimerStateProvider all
 * take this type.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.alarm.AlertControls;

public abstract class ReminderListProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAlertControls for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static AlertControls provideAlertControls(Context context, SharedPreferences preferences)
	{
		// Throws NullPointerException on a null module result.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAlertControls(context, preferences));
	}
}
