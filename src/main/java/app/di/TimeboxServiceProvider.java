package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.prefs.BooleanPreference;
import app.prefs.ExpirationBehavior;
import app.res.BaseEntryDao;
import kotlinx.coroutines.CoroutineScope;

public abstract class TimeboxServiceProvider implements Factory
{
	/**
	 * Forwards seven arguments in order to provideAutoRepeatController. autoStartPreference and
	 * autoRepeatPreference share a type, so swapping them still compiles.
	 */
	public static de.obtato.timebox.AutoRepeatController provideAutoRepeatController(Context context, CoroutineScope scope, de.obtato.timebox.Timer timer, BaseEntryDao dao, ExpirationBehavior expirationBehavior, BooleanPreference autoStartPreference, BooleanPreference autoRepeatPreference)
	{
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideAutoRepeatController(context, scope, timer, dao, expirationBehavior, autoStartPreference, autoRepeatPreference));
	}
}
