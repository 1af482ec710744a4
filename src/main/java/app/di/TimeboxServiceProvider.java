package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.prefs.BooleanPreference;
import app.prefs.ExpirationBehavior;
import app.res.BaseEntryDao;

public abstract class TimeboxServiceProvider implements d_2
{
	/**
	 * Forwards seven arguments in order to provideTimeboxService. BooleanPref and ForegroundPref
	 * share a type, so swapping them still compiles.
	 */
	public static de.obtato.timebox.TimeboxService provideTimeboxService(Context context, u4.L_2 CoroutineScope, de.obtato.timebox.Timer Timer, BaseEntryDao BaseEntry, ExpirationBehavior Ad, BooleanPreference BooleanPref, BooleanPreference ForegroundPref)
	{
		return (de.obtato.timebox.TimeboxService) c_2.c(ServiceModule.INSTANCE.provideTimeboxService(context, CoroutineScope, Timer, BaseEntry, Ad, BooleanPref, ForegroundPref));
	}
}
