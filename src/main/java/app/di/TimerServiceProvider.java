package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.alarm.AlarmPlayer;
import app.alarm.AlertConfig;

public abstract class TimerServiceProvider implements d_2
{
	/**
	 * Returns provideNotificationHelper as an AlarmPlayer, with the scope, Timer and AlertConfig
	 * forwarded in order.
	 */
	public static AlarmPlayer provideTimerService(Context context, u4.L_2 CoroutineScope, de.obtato.timebox.Timer Timer, AlertConfig Timer2)
	{
		return (AlarmPlayer) c_2.c(ServiceModule.INSTANCE.provideNotificationHelper(context, CoroutineScope, Timer, Timer2));
	}
}
