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
	 * Returns provideTimer as the Timer, built from the DAO, the foreground observer and
	 * the system AlarmManager.
	 */
	public static de.obtato.timebox.Timer provideTimer(Context context, BaseEntryDao dao, AppForegroundObserver foregroundObserver, AlarmManager alarmManager)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideTimer(context, dao, foregroundObserver, alarmManager));
	}
}
