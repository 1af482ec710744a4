package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.alarm.RatingPrompter;
import app.prefs.BooleanPreference;
import app.prefs.IntPreference;
import app.prefs.LongPreference;

public abstract class DispatcherProvider implements d_2
{
	/**
	 * Returns provideBootReceiver as a RatingPrompter. The six arguments keep their order, and
	 * each has a distinct type.
	 */
	public static RatingPrompter provideDispatcher(Context context, u4.L_2 CoroutineScope, de.obtato.timebox.Timer Timer, IntPreference Reminder, LongPreference HistoryEntry, BooleanPreference BooleanPref)
	{
		return (RatingPrompter) c_2.c(ServiceModule.INSTANCE.provideBootReceiver(context, CoroutineScope, Timer, Reminder, HistoryEntry, BooleanPref));
	}
}
