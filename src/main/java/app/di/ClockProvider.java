package app.di;

import E3.c_2;
import E3.d_2;

public abstract class ClockProvider implements d_2
{
	/**
	 * Takes no arguments. Each call asks ServiceModule.provideCoroutineScope again.
	 */
	public static u4.L_2 provideClock()
	{
		return (u4.L_2) c_2.c(ServiceModule.INSTANCE.provideCoroutineScope());
	}
}
