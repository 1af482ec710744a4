package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BackPressedHint;
import app.prefs.BitFlagPreference;

public abstract class ExtraPreferencesProvider implements d_2
{
	/**
	 * Returns provideBillingPreference, which also receives the BitFlagPreference, cast to
	 * BackPressedHint after c_2.c.
	 */
	public static BackPressedHint provideExtraPreferences(Context context, SharedPreferences preferences, BitFlagPreference BitFlag)
	{
		return (BackPressedHint) c_2.c(PreferencesModule.INSTANCE.provideBillingPreference(context, preferences, BitFlag));
	}
}
