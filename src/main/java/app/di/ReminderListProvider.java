package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.alarm.AlertControls;

public abstract class ReminderListProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAudioVolumeSource for this context and file, cast to
	 * AlertControls.
	 */
	public static AlertControls provideReminderList(Context context, SharedPreferences preferences)
	{
		return (AlertControls) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAudioVolumeSource(context, preferences));
	}
}
