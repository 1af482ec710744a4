package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.ThemeManager;

public abstract class TimerStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideTimeboxSettings for this context and file, cast to
	 * ThemeManager.
	 */
	public static ThemeManager provideTimerStore(Context context, SharedPreferences preferences)
	{
		return (ThemeManager) c_2.c(PreferencesModule.INSTANCE.provideTimeboxSettings(context, preferences));
	}
}
