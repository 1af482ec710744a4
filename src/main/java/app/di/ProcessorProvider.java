package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.AlarmNotifier2;
import app.alarm.AlertConfig;
import app.util.AppForegroundObserver;

public abstract class ProcessorProvider implements Factory
{
	/**
	 * Returns provideAlarmNotifier as an AlarmNotifier2, with the foreground observer, Timer
	 * and AlertConfig passed through.
	 */
	public static AlarmNotifier2 provideAlarmNotifier(Context context, AppForegroundObserver foregroundObserver, de.obtato.timebox.Timer timer, AlertConfig config)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlarmNotifier(context, foregroundObserver, timer, config));
	}
}
