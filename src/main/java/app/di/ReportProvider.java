package app.di;

import E3.c_2;
import E3.d_2;

import app.prefs.ThemeManager;
import app.report.Report;
import app.res.BaseEntryDao;

public abstract class ReportProvider implements d_2
{
	/**
	 * Returns ServiceModule.provideScheduler as a Report, with all four arguments kept in order.
	 */
	public static Report provideReport(de.obtato.timebox.Timer AppComponent, BaseEntryDao BaseEntry, u4.L_2 CoroutineScope, ThemeManager Timer)
	{
		return (Report) c_2.c(ServiceModule.INSTANCE.provideScheduler(AppComponent, BaseEntry, CoroutineScope, Timer));
	}
}
