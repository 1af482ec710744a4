package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.util.AppForegroundObserver;

public abstract class NotifierProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideAdNotifier for this context, cast to AppForegroundObserver.
	 */
	public static AppForegroundObserver provideNotifier(Context context)
	{
		return (AppForegroundObserver) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAdNotifier(context));
	}
}
