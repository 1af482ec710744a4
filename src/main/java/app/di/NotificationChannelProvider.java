/*
 * Builds the AlarmVibrator through ServiceModule. Its inputs are a context, a CoroutineScope, the
 * AlertConfig that TimerStateProvider assembles and a Timer.
 */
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
	 * Returns ServiceModule.provideAlarmVibrator as an AlarmVibrator, with the AlertConfig and Timer
	 * forwarded.
	 */
	public static AlarmVibrator provideAlarmVibrator(Context context, CoroutineScope scope, AlertConfig config, de.obtato.timebox.Timer timer)
	{
		// A null from the module raises NullPointerException.
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlarmVibrator(context, scope, config, timer));
	}
}
