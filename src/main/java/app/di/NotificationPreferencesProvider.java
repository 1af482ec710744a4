/*
 * Supplies the auto-repeat BooleanPreference. TimeboxServiceProvider takes it right after an
 * auto-start preference of the same type, so swapping the two still compiles.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class NotificationPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAutoRepeatPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BooleanPreference provideAutoRepeatPreference(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAutoRepeatPreference(context, preferences));
	}
}
