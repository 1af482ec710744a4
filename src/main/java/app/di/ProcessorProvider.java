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
	 * Returns provideRingtoneReceiver as an AlarmNotifier2, with the foreground observer, Timer
	 * and AlertConfig passed through.
	 */
	public static AlarmNotifier2 provideProcessor(Context context, AppForegroundObserver Notifier, de.obtato.timebox.Timer Timer, AlertConfig Timer2)
	{
		return (AlarmNotifier2) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideRingtoneReceiver(context, Notifier, Timer, Timer2));
	}
}
