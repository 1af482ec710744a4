package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.AlarmNotification;
import app.alarm.AlertConfig;
import app.util.AppForegroundObserver;

public abstract class ProcessorProvider implements Factory
{
	/**
	 * Returns provideAlarmNotifier as an AlarmNotification, with the foreground observer, Timer
	 * and AlertConfig passed through.
	 */
	public static AlarmNotification provideAlarmNotifier(Context context, AppForegroundObserver foregroundObserver, de.obtato.timebox.Timer timer, AlertConfig config)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlarmNotifier(context, foregroundObserver, timer, config));
	}
}
