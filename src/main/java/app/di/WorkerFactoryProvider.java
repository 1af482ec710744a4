package app.di;

import E3.c_2;
import E3.d_2;

import app.alarm.AlarmPlayer;
import app.alarm.AlarmVibrator;
import app.alerts.ui.AlertPlayer;
import app.prefs.BooleanPreference;
import app.res.BaseEntryDao;
import app.res.VibrationController;

public abstract class WorkerFactoryProvider implements d_2
{
	/**
	 * Returns provideBillingClient as an AlertPlayer. The seven arguments pass through unchanged
	 * and in order, and each has a distinct type, so a reorder fails to compile.
	 */
	public static AlertPlayer provideWorkerFactory(BooleanPreference BooleanPref, u4.L_2 CoroutineScope, BaseEntryDao BaseEntry, AlarmVibrator AlarmNotificationChannel, VibrationController Permission, AlarmPlayer TaskEventRepository, de.obtato.timebox.Timer AppComponent)
	{
		return (AlertPlayer) c_2.c(ServiceModule.INSTANCE.provideBillingClient(BooleanPref, CoroutineScope, BaseEntry, AlarmNotificationChannel, Permission, TaskEventRepository, AppComponent));
	}
}
