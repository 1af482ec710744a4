package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.alarm.AlertConfig;
import app.alarm.FlashAlarmController;

public abstract class ScheduleProvider implements d_2
{
	/**
	 * Returns provideAlarmReceiver as a FlashAlarmController. Both the AlertConfig and the Timer
	 * are forwarded.
	 */
	public static FlashAlarmController provideSchedule(Context context, u4.L_2 CoroutineScope, AlertConfig Timer, de.obtato.timebox.Timer Timer2)
	{
		return (FlashAlarmController) c_2.c(ServiceModule.INSTANCE.provideAlarmReceiver(context, CoroutineScope, Timer, Timer2));
	}
}
