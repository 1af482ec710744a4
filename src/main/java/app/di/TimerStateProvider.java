package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alarm.AlertConfig;
import app.alarm.AlertControls;
import app.prefs.BooleanPreference;
import app.prefs.ExpirationBehavior;
import app.prefs.StringIntPreference;
import app.prefs.StringPreference;
import app.prefs.VibratorPreference;

public abstract class TimerStateProvider implements Factory
{
	/**
	 * Forwards all seven arguments in order to provideVolumeSettings. StringPref and QuietTime
	 * share a type, so swapping them still compiles.
	 */
	public static AlertConfig provideTimerState(BooleanPreference BooleanPref, StringPreference StringPref, AlertControls AlarmSet, StringPreference QuietTime, VibratorPreference Ringtone, StringIntPreference DefaultSettings, ExpirationBehavior Ad)
	{
		return (AlertConfig) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideVolumeSettings(BooleanPref, StringPref, AlarmSet, QuietTime, Ringtone, DefaultSettings, Ad));
	}
}
