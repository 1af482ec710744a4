package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

public abstract class ReceiverProvider implements d_2
{
	/**
	 * Returns ServiceModule.provideSystemNotifier for this context, passed through c_2.c.
	 */
	public static de.obtato.timebox.SystemNotifier provideReceiver(Context context)
	{
		return (de.obtato.timebox.SystemNotifier) c_2.c(ServiceModule.INSTANCE.provideSystemNotifier(context));
	}
}
