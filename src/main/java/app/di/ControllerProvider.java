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
	 * Combines the player, the flash controller and the vibrator through provideAlertSource, and
	 * returns the result as an AlertSource.
	 */
	public static AlertSource provideAlertSource(AlarmPlayer player, FlashAlarmController flashAlarmController, AlarmVibrator vibrator)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAlertSource(player, flashAlarmController, vibrator));
	}
}
