package app.di;

import E3.c_2;
import E3.d_2;

import android.app.AlarmManager;
import android.content.Context;

public abstract class AlarmManagerProvider implements d_2
{
	/**
	 * Returns ServiceModule.provideAlarmManager for this context, passed through c_2.c.
	 */
	public static AlarmManager provideAlarmManager(Context context)
	{
		return (AlarmManager) c_2.c(ServiceModule.INSTANCE.provideAlarmManager(context));
	}
}
