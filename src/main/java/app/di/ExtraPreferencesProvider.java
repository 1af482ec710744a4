/*
 * Builds the BackPressedHint through PreferencesModule. Besides the context and preference file,
 * it needs the BitFlagPreference type that RuleSetProvider returns.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BackPressedHint;
import app.prefs.BitFlagPreference;

public abstract class ExtraPreferencesProvider implements Factory
{
	/**
	 * Returns provideBackPressedHint, which also receives the BitFlagPreference, after
	 * checkNotNullFromProvides.
	 */
	public static BackPressedHint provideBackPressedHint(Context context, SharedPreferences preferences, BitFlagPreference featureFlags)
	{
		// Only the result is checked; a null raises NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideBackPressedHint(context, preferences, featureFlags));
	}
}
