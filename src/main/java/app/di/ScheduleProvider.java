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
	 * Returns provideFlashAlarmController as a FlashAlarmController. Both the AlertConfig and the Timer
	 * are forwarded.
	 */
	public static FlashAlarmController provideFlashAlarmController(Context context, CoroutineScope scope, AlertConfig config, de.obtato.timebox.Timer timer)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideFlashAlarmController(context, scope, config, timer));
	}
}
