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
	 * Returns provideAlertPlayer as an AlertPlayer. The seven arguments pass through unchanged
	 * and in order, and each has a distinct type, so a reorder fails to compile.
	 */
	public static AlertPlayer provideAlertPlayer(BooleanPreference alertsEnabledPreference, CoroutineScope scope, BaseEntryDao dao, AlarmVibrator vibrator, VibrationController vibrationController, AlarmPlayer alarmPlayer, de.obtato.timebox.Timer timer)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlertPlayer(alertsEnabledPreference, scope, dao, vibrator, vibrationController, alarmPlayer, timer));
	}
}
