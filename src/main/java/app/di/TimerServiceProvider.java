package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.AlarmPlayer;
import app.alarm.AlertConfig;
import kotlinx.coroutines.CoroutineScope;

public abstract class TimerServiceProvider implements Factory
{
	/**
	 * Returns provideNotificationHelper as an AlarmPlayer, with the scope, Timer and AlertConfig
	 * forwarded in order.
	 */
	public static AlarmPlayer provideTimerService(Context context, CoroutineScope CoroutineScope, de.obtato.timebox.Timer Timer, AlertConfig Timer2)
	{
		return (AlarmPlayer) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideNotificationHelper(context, CoroutineScope, Timer, Timer2));
	}
}
