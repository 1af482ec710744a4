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
	 * Returns provideBillingPreference, which also receives the BitFlagPreference, cast to
	 * BackPressedHint after checkNotNullFromProvides.
	 */
	public static BackPressedHint provideExtraPreferences(Context context, SharedPreferences preferences, BitFlagPreference BitFlag)
	{
		return (BackPressedHint) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideBillingPreference(context, preferences, BitFlag));
	}
}
