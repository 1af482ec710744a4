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
	 * Returns ServiceModule.provideSettingsStore as an InterruptionsManager, built from the alert controls
	 * and vibrator preference.
	 */
	public static InterruptionsManager provideEventStore(Context context, AlertControls AlarmSet, VibratorPreference Ringtone)
	{
		return (InterruptionsManager) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideSettingsStore(context, AlarmSet, Ringtone));
	}
}
