/*
 * Supplies PreferencesModule's StringIntPreference for a context and preference file;
 * TimerStateProvider takes a StringIntPreference as its flashSecondsPreference argument.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.StringIntPreference;

public abstract class TimeSourceProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideStringIntPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static StringIntPreference provideStringIntPreference(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideStringIntPreference(context, preferences));
	}
}
