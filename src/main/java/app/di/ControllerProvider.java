package app.di;

import E3.c_2;
import E3.d_2;

import app.alarm.AlarmPlayer;
import app.alarm.AlarmVibrator;
import app.alarm.AlertSource;
import app.alarm.FlashAlarmController;

public abstract class ControllerProvider implements d_2
{
	/**
	 * Combines the player, the flash controller and the vibrator through provideAlarmSet, and
	 * returns the result as an AlertSource.
	 */
	public static AlertSource provideController(AlarmPlayer TaskEventRepository, FlashAlarmController AlarmReceiver, AlarmVibrator AlarmNotificationChannel)
	{
		return (AlertSource) c_2.c(ServiceModule.INSTANCE.provideAlarmSet(TaskEventRepository, AlarmReceiver, AlarmNotificationChannel));
	}
}
