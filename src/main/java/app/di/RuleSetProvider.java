package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BitFlagPreference;

public abstract class RuleSetProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideLicenseStore for this context and file, cast to
	 * BitFlagPreference.
	 */
	public static BitFlagPreference provideRuleSet(Context context, SharedPreferences preferences)
	{
		return (BitFlagPreference) c_2.c(PreferencesModule.INSTANCE.provideLicenseStore(context, preferences));
	}
}
