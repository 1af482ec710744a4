package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringPreference;

public abstract class SettingsStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideRingtoneUriPreference for this context and file, cast to
	 * StringPreference.
	 */
	public static StringPreference provideSettingsStore(Context context, SharedPreferences preferences)
	{
		return (StringPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideRingtoneUriPreference(context, preferences));
	}
}
