package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.util.AdErrorCounter;

public abstract class ClientProvider implements Factory
{
	/**
	 * Takes no arguments and returns ServiceModule.provideNotificationBuilder after checkNotNullFromProvides.
	 */
	public static AdErrorCounter provideClient()
	{
		return (AdErrorCounter) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideNotificationBuilder());
	}
}
