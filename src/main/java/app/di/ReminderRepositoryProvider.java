package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.alarm.AlertControls;
import app.prefs.IntPreference;

public abstract class ReminderRepositoryProvider implements Factory
{
	/**
	 * Returns provideSoundPreference, which also receives the AlertControls, cast to IntPreference
	 * after passing through checkNotNullFromProvides.
	 */
	public static IntPreference provideReminderRepository(Context context, SharedPreferences preferences, AlertControls AlarmSet)
	{
		return (IntPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideSoundPreference(context, preferences, AlarmSet));
	}
}
