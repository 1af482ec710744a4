/*
 * Gives static access to ServiceModule's AdErrorCounter, with no inputs needed; a null result
 * raises NullPointerException instead of reaching the caller.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.util.AdErrorCounter;

public abstract class ClientProvider implements Factory
{
	/**
	 * Takes no arguments and returns ServiceModule.provideAdErrorCounter after checkNotNullFromProvides.
	 */
	public static AdErrorCounter provideAdErrorCounter()
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAdErrorCounter());
	}
}
