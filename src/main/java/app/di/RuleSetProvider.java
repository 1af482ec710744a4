/*
 * Supplies PreferencesModule's BitFlagPreference for a context and preference file;
 * ExtraPreferencesProvider and SessionStoreProvider take it as input.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BitFlagPreference;

public abstract class RuleSetProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideBitFlagPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BitFlagPreference provideBitFlagPreference(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideBitFlagPreference(context, preferences));
	}
}
