/*
 * Exposes ServiceModule.provideLicenseChecker, fed the context, the AppState and the scope, as an
 * AppStateHandler; a null throws NullPointerException, and any other type throws
 * ClassCastException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.prefs.AppState;
import billing.AppStateHandler;
import kotlinx.coroutines.CoroutineScope;

public abstract class WidgetProvider implements Factory
{
	public static AppStateHandler provideWidget(Context context, AppState AppState, CoroutineScope CoroutineScope)
	{
		return (AppStateHandler) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideLicenseChecker(context, AppState, CoroutineScope));
	}
}
