package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.prefs.BooleanPreference;
import app.prefs.ExpirationBehavior;
import app.res.BaseEntryDao;
import kotlinx.coroutines.CoroutineScope;

public abstract class TimeboxServiceProvider implements Factory
{
	/**
	 * Forwards seven arguments in order to provideTimeboxService. BooleanPref and ForegroundPref
	 * share a type, so swapping them still compiles.
	 */
	public static de.obtato.timebox.AutoRepeatController provideTimeboxService(Context context, CoroutineScope CoroutineScope, de.obtato.timebox.Timer Timer, BaseEntryDao BaseEntry, ExpirationBehavior Ad, BooleanPreference BooleanPref, BooleanPreference ForegroundPref)
	{
		return (de.obtato.timebox.AutoRepeatController) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideTimeboxService(context, CoroutineScope, Timer, BaseEntry, Ad, BooleanPref, ForegroundPref));
	}
}
