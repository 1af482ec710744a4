package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.prefs.ThemeManager;
import app.scheduler.Scheduler;
import app.res.BaseEntryDao;
import kotlinx.coroutines.CoroutineScope;

public abstract class ReportProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideScheduler as a Scheduler, with all four arguments kept in order.
	 */
	public static Scheduler provideScheduler(de.obtato.timebox.Timer timer, BaseEntryDao dao, CoroutineScope scope, ThemeManager themeManager)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideScheduler(timer, dao, scope, themeManager));
	}
}
