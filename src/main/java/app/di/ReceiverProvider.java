package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public abstract class ReceiverProvider implements Factory
{
	/**
	 * Returns ServiceModule.provideSystemNotifier for this context, passed through checkNotNullFromProvides.
	 */
	public static de.obtato.timebox.NotificationHelper provideReceiver(Context context)
	{
		return (de.obtato.timebox.NotificationHelper) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideSystemNotifier(context));
	}
}
