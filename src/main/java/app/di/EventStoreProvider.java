package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.alarm.AlertControls;
import app.prefs.VibratorPreference;
import app.res.EventStore;

public abstract class EventStoreProvider implements d_2
{
	/**
	 * Returns ServiceModule.provideSettingsStore as an EventStore, built from the alert controls
	 * and vibrator preference.
	 */
	public static EventStore provideEventStore(Context context, AlertControls AlarmSet, VibratorPreference Ringtone)
	{
		return (EventStore) c_2.c(ServiceModule.INSTANCE.provideSettingsStore(context, AlarmSet, Ringtone));
	}
}
