package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.alarm.AlarmNotifier2;
import app.alarm.AlertConfig;
import app.util.AppForegroundObserver;

public abstract class ProcessorProvider implements d_2
{
	/**
	 * Returns provideRingtoneReceiver as an AlarmNotifier2, with the foreground observer, Timer
	 * and AlertConfig passed through.
	 */
	public static AlarmNotifier2 provideProcessor(Context context, AppForegroundObserver Notifier, de.obtato.timebox.Timer Timer, AlertConfig Timer2)
	{
		return (AlarmNotifier2) c_2.c(ServiceModule.INSTANCE.provideRingtoneReceiver(context, Notifier, Timer, Timer2));
	}
}
