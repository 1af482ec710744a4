package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.AlertConfig;
import app.alarm.FlashAlarmController;
import kotlinx.coroutines.CoroutineScope;

public abstract class ScheduleProvider implements Factory
{
	/**
	 * Returns provideAlarmReceiver as a FlashAlarmController. Both the AlertConfig and the Timer
	 * are forwarded.
	 */
	public static FlashAlarmController provideSchedule(Context context, CoroutineScope CoroutineScope, AlertConfig Timer, de.obtato.timebox.Timer Timer2)
	{
		return (FlashAlarmController) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlarmReceiver(context, CoroutineScope, Timer, Timer2));
	}
}
