/*
 * Exposes ServiceModule's AppForegroundObserver for a context; AppSchedulerProvider and
 * ProcessorProvider take this observer type.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.util.AppForegroundObserver;

public abstract class NotifierProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideAppForegroundObserver for this context.
	 */
	public static AppForegroundObserver provideAppForegroundObserver(Context context)
	{
		// A null result throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAppForegroundObserver(context));
	}
}
