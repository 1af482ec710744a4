/*
 * Returns the result of PreferencesModule.provideLicensePreference as an AppState; a null result
 * throws NullPointerException, and an object of any other type throws ClassCastException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.AppState;

public abstract class ConfigStoreProvider implements Factory
{
	public static AppState provideConfigStore(Context context, SharedPreferences preferences)
	{
		return (AppState) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideLicensePreference(context, preferences));
	}
}
