package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alarm.AlarmPlayer;
import app.alarm.AlarmVibrator;
import app.alerts.ui.AlertPlayer;
import app.prefs.BooleanPreference;
import app.res.BaseEntryDao;
import app.res.VibrationController;
import kotlinx.coroutines.CoroutineScope;

public abstract class WorkerFactoryProvider implements Factory
{
	/**
	 * Returns provideBillingClient as an AlertPlayer. The seven arguments pass through unchanged
	 * and in order, and each has a distinct type, so a reorder fails to compile.
	 */
	public static AlertPlayer provideWorkerFactory(BooleanPreference BooleanPref, CoroutineScope CoroutineScope, BaseEntryDao BaseEntry, AlarmVibrator AlarmNotificationChannel, VibrationController Permission, AlarmPlayer TaskEventRepository, de.obtato.timebox.Timer AppComponent)
	{
		return (AlertPlayer) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideBillingClient(BooleanPref, CoroutineScope, BaseEntry, AlarmNotificationChannel, Permission, TaskEventRepository, AppComponent));
	}
}
