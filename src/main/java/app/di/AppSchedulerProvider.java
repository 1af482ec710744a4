package app.di;

import E3.c_2;
import E3.d_2;

import android.app.AlarmManager;
import android.content.Context;

import app.res.BaseEntryDao;
import app.util.AppForegroundObserver;

public abstract class AppSchedulerProvider implements d_2
{
	/**
	 * Returns provideAlarmScheduler as the Timer, built from the DAO, the foreground observer and
	 * the system AlarmManager.
	 */
	public static de.obtato.timebox.Timer provideAppScheduler(Context context, BaseEntryDao BaseEntry, AppForegroundObserver Notifier, AlarmManager AlarmManager)
	{
		return (de.obtato.timebox.Timer) c_2.c(ServiceModule.INSTANCE.provideAlarmScheduler(context, BaseEntry, Notifier, AlarmManager));
	}
}
