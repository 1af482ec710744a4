/*
 * Exposes ServiceModule's NotificationHelper for a context through a static call, so no instance
 * of this abstract class is needed.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public abstract class ReceiverProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideNotificationHelper for this context, passed through checkNotNullFromProvides.
	 */
	public static de.obtato.timebox.NotificationHelper provideNotificationHelper(Context context)
	{
		// A null result throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideNotificationHelper(context));
	}
}
