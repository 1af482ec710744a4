package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.ThemeManager;

public abstract class TimerStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideTimeboxSettings for this context and file, cast to
	 * ThemeManager.
	 */
	public static ThemeManager provideTimerStore(Context context, SharedPreferences preferences)
	{
		return (ThemeManager) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideTimeboxSettings(context, preferences));
	}
}
