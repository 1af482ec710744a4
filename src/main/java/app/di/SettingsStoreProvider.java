package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringPreference;

public abstract class SettingsStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideRingtoneUriPreference for this context and file, cast to
	 * StringPreference.
	 */
	public static StringPreference provideSettingsStore(Context context, SharedPreferences preferences)
	{
		return (StringPreference) c_2.c(PreferencesModule.INSTANCE.provideRingtoneUriPreference(context, preferences));
	}
}
