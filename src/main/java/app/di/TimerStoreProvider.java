/*
 * Supplies PreferencesModule's ThemeManager for a context and preference file; ReportProvider,
 * SessionStoreProvider and ViewStateProvider each take a ThemeManager as input.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.ThemeManager;

public abstract class TimerStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideThemeManager for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static ThemeManager provideThemeManager(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideThemeManager(context, preferences));
	}
}
