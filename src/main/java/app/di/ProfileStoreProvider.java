/*
 * Supplies PreferencesModule's ExpirationBehavior for a context and preference file;
 * TimeboxServiceProvider and TimerStateProvider both take it.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.ExpirationBehavior;

public abstract class ProfileStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideExpirationBehavior for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static ExpirationBehavior provideExpirationBehavior(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideExpirationBehavior(context, preferences));
	}
}
