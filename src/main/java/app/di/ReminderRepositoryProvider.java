package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.alarm.AlertControls;
import app.prefs.IntPreference;

public abstract class ReminderRepositoryProvider implements d_2
{
	/**
	 * Returns provideSoundPreference, which also receives the AlertControls, cast to IntPreference
	 * after passing through c_2.c.
	 */
	public static IntPreference provideReminderRepository(Context context, SharedPreferences preferences, AlertControls AlarmSet)
	{
		return (IntPreference) c_2.c(PreferencesModule.INSTANCE.provideSoundPreference(context, preferences, AlarmSet));
	}
}
