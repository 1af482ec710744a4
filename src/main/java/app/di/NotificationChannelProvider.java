package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.alarm.AlertConfig;
import app.alarm.AlarmVibrator;
import kotlinx.coroutines.CoroutineScope;

public abstract class NotificationChannelProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideWakeLock as an AlarmVibrator, with the AlertConfig and Timer
	 * forwarded.
	 */
	public static AlarmVibrator provideNotificationChannel(Context context, CoroutineScope CoroutineScope, AlertConfig Timer, de.obtato.timebox.Timer Timer2)
	{
		return (AlarmVibrator) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideWakeLock(context, CoroutineScope, Timer, Timer2));
	}
}
