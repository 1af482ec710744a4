/*
 * Hands out ServiceModule's CoroutineScope through a static call; a null from the module throws
 * NullPointerException rather than being returned.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public abstract class ClockProvider implements Factory
{
	public static CoroutineScope provideCoroutineScope()
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideCoroutineScope());
	}
}
