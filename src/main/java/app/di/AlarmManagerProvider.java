/*
 * Exposes ServiceModule's AlarmManager through a static call, so no instance of this abstract
 * class is needed; AppSchedulerProvider needs an AlarmManager to build its Timer.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.AlarmManager;
import android.content.Context;

public abstract class AlarmManagerProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideAlarmManager for this context, passed through checkNotNullFromProvides.
	 */
	public static AlarmManager provideAlarmManager(Context context)
	{
		// Throws NullPointerException instead of returning a null from the module.
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlarmManager(context));
	}
}
