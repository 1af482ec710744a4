package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.RatingPrompter;
import app.prefs.BooleanPreference;
import app.prefs.IntPreference;
import app.prefs.LongPreference;
import kotlinx.coroutines.CoroutineScope;

public abstract class DispatcherProvider implements Factory
{
	/**
	 * Returns provideBootReceiver as a RatingPrompter. The six arguments keep their order, and
	 * each has a distinct type.
	 */
	public static RatingPrompter provideDispatcher(Context context, CoroutineScope CoroutineScope, de.obtato.timebox.Timer Timer, IntPreference Reminder, LongPreference HistoryEntry, BooleanPreference BooleanPref)
	{
		return (RatingPrompter) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideBootReceiver(context, CoroutineScope, Timer, Reminder, HistoryEntry, BooleanPref));
	}
}
