package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.alarm.AlarmPlayer;
import app.alarm.AlarmVibrator;
import app.alarm.AlertSource;
import app.alarm.FlashAlarmController;

public abstract class ControllerProvider implements Factory
{
	/**
	 * Combines the player, the flash controller and the vibrator through provideAlarmSet, and
	 * returns the result as an AlertSource.
	 */
	public static AlertSource provideController(AlarmPlayer TaskEventRepository, FlashAlarmController AlarmReceiver, AlarmVibrator AlarmNotificationChannel)
	{
		return (AlertSource) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlarmSet(TaskEventRepository, AlarmReceiver, AlarmNotificationChannel));
	}
}
