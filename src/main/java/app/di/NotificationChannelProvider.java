package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.alarm.AlertConfig;
import app.alarm.AlarmVibrator;

public abstract class NotificationChannelProvider implements d_2
{
	/**
	 * Returns ServiceModule.provideWakeLock as an AlarmVibrator, with the AlertConfig and Timer
	 * forwarded.
	 */
	public static AlarmVibrator provideNotificationChannel(Context context, u4.L_2 CoroutineScope, AlertConfig Timer, de.obtato.timebox.Timer Timer2)
	{
		return (AlarmVibrator) c_2.c(ServiceModule.INSTANCE.provideWakeLock(context, CoroutineScope, Timer, Timer2));
	}
}
