/*
 * Supplies the auto-start BooleanPreference for a context and preference file.
 * TimeboxServiceProvider takes it next to an auto-repeat preference of the same type, so their
 * order matters.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class DisplayPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAutoStartPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BooleanPreference provideAutoStartPreference(Context context, SharedPreferences preferences)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAutoStartPreference(context, preferences));
	}
}
