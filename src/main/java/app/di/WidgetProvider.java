package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.prefs.AppState;
import billing.AppStateHandler;

public abstract class WidgetProvider implements d_2
{
	/**
	 * Returns provideLicenseChecker as an AppStateHandler, using the app state and the coroutine
	 * scope.
	 */
	public static AppStateHandler provideWidget(Context context, AppState AppState, u4.L_2 CoroutineScope)
	{
		return (AppStateHandler) c_2.c(ServiceModule.INSTANCE.provideLicenseChecker(context, AppState, CoroutineScope));
	}
}
