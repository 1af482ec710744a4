package app.di;

import E3.c_2;
import E3.d_2;

import app.alarm.AlertConfig;
import app.alarm.AlertControls;
import app.prefs.BooleanPreference;
import app.prefs.ExpirationBehavior;
import app.prefs.StringIntPreference;
import app.prefs.StringPreference;
import app.prefs.VibratorPreference;

public abstract class TimerStateProvider implements d_2
{
	/**
	 * Forwards all seven arguments in order to provideVolumeSettings. StringPref and QuietTime
	 * share a type, so swapping them still compiles.
	 */
	public static AlertConfig provideTimerState(BooleanPreference BooleanPref, StringPreference StringPref, AlertControls AlarmSet, StringPreference QuietTime, VibratorPreference Ringtone, StringIntPreference DefaultSettings, ExpirationBehavior Ad)
	{
		return (AlertConfig) c_2.c(PreferencesModule.INSTANCE.provideVolumeSettings(BooleanPref, StringPref, AlarmSet, QuietTime, Ringtone, DefaultSettings, Ad));
	}
}
