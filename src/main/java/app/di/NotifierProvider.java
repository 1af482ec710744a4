package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.util.AppForegroundObserver;

public abstract class NotifierProvider implements d_2
{
	/**
	 * Returns ServiceModule.provideAdNotifier for this context, cast to AppForegroundObserver.
	 */
	public static AppForegroundObserver provideNotifier(Context context)
	{
		return (AppForegroundObserver) c_2.c(ServiceModule.INSTANCE.provideAdNotifier(context));
	}
}
