/*
 * Assembles the AlertConfig from seven values that other providers here return, and takes no
 * context or preference file itself. NotificationChannelProvider, ProcessorProvider,
 * ScheduleProvider and TimerServiceProvider each take an AlertConfig.
 */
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
	 * Forwards all seven arguments in order to provideAlertConfig. alarmRepeatPreference and
	 * ringtoneUriPreference share a type, so swapping them still compiles.
	 */
	public static AlertConfig provideAlertConfig(BooleanPreference playDefaultRingtonePreference, StringPreference alarmRepeatPreference, AlertControls controls, StringPreference ringtoneUriPreference, VibratorPreference vibratorPreference, StringIntPreference flashSecondsPreference, ExpirationBehavior expirationBehavior)
	{
		// The arguments reach the module unchecked; only its result is checked, and a null raises
		// NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAlertConfig(playDefaultRingtonePreference, alarmRepeatPreference, controls, ringtoneUriPreference, vibratorPreference, flashSecondsPreference, expirationBehavior));
	}
}
