package app.di;

import E3.c_2;
import E3.d_2;

import app.util.NotificationBuilder;

public abstract class ClientProvider implements d_2
{
	/**
	 * Takes no arguments and returns ServiceModule.provideNotificationBuilder after c_2.c.
	 */
	public static NotificationBuilder provideClient()
	{
		return (NotificationBuilder) c_2.c(ServiceModule.INSTANCE.provideNotificationBuilder());
	}
}
