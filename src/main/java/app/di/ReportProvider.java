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
	public static Scheduler provideReport(de.obtato.timebox.Timer AppComponent, BaseEntryDao BaseEntry, CoroutineScope CoroutineScope, ThemeManager Timer)
	{
		return (Scheduler) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideScheduler(AppComponent, BaseEntry, CoroutineScope, Timer));
	}
}
