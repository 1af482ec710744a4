package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BitFlagPreference;

public abstract class RuleSetProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideLicenseStore for this context and file, cast to
	 * BitFlagPreference.
	 */
	public static BitFlagPreference provideRuleSet(Context context, SharedPreferences preferences)
	{
		return (BitFlagPreference) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideLicenseStore(context, preferences));
	}
}
