package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class NotificationPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideSnoozePreference for this context and file, cast to
	 * BooleanPreference.
	 */
	public static BooleanPreference provideNotificationPreferences(Context context, SharedPreferences preferences)
	{
		return (BooleanPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideSnoozePreference(context, preferences));
	}
}
