/*
 * Builds the InterruptionsManager through ServiceModule from a context plus the AlertControls and
 * VibratorPreference types that ReminderListProvider and ClockStoreProvider return.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.AlertControls;
import app.prefs.VibratorPreference;
import app.res.InterruptionsManager;

public abstract class EventStoreProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideInterruptionsManager as an InterruptionsManager, built from the alert controls
	 * and vibrator preference.
	 */
	public static InterruptionsManager provideInterruptionsManager(Context context, AlertControls controls, VibratorPreference vibratorPreference)
	{
		// Only the result is checked, not the arguments; a null result raises
		// NullPointerException.
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideInterruptionsManager(context, controls, vibratorPreference));
	}
}
