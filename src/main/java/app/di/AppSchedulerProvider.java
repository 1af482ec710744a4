package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.AlarmManager;
import android.content.Context;

import app.res.BaseEntryDao;
import app.util.AppForegroundObserver;

public abstract class AppSchedulerProvider implements Factory
{
	/**
	 * Returns provideAlarmScheduler as the Timer, built from the DAO, the foreground observer and
	 * the system AlarmManager.
	 */
	public static de.obtato.timebox.Timer provideAppScheduler(Context context, BaseEntryDao BaseEntry, AppForegroundObserver Notifier, AlarmManager AlarmManager)
	{
		return (de.obtato.timebox.Timer) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlarmScheduler(context, BaseEntry, Notifier, AlarmManager));
	}
}
