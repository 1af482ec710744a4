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
	 * Returns provideAlarmPlayer as an AlarmPlayer, with the scope, Timer and AlertConfig
	 * forwarded in order.
	 */
	public static AlarmPlayer provideAlarmPlayer(Context context, CoroutineScope scope, de.obtato.timebox.Timer timer, AlertConfig config)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlarmPlayer(context, scope, timer, config));
	}
}
