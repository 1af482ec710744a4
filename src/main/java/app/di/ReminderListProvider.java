package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.alarm.AlertControls;

public abstract class ReminderListProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideAudioVolumeSource for this context and file, cast to
	 * AlertControls.
	 */
	public static AlertControls provideReminderList(Context context, SharedPreferences preferences)
	{
		return (AlertControls) c_2.c(PreferencesModule.INSTANCE.provideAudioVolumeSource(context, preferences));
	}
}
