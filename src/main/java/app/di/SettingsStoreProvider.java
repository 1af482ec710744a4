/*
 * Supplies the ringtone-URI StringPreference for a context and preference file. TimerStateProvider
 * takes it fourth, after another StringPreference, so a swap still compiles.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringPreference;

public abstract class SettingsStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideRingtoneUriPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static StringPreference provideRingtoneUriPreference(Context context, SharedPreferences preferences)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideRingtoneUriPreference(context, preferences));
	}
}
