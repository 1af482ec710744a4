package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringPreference;

public abstract class LegacySettingsProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideDefaultsPreference for this context and file, passed
	 * through c_2.c.
	 */
	public static StringPreference provideLegacySettings(Context context, SharedPreferences preferences)
	{
		return (StringPreference) c_2.c(PreferencesModule.INSTANCE.provideDefaultsPreference(context, preferences));
	}
}
