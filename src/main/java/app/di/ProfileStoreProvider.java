package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.ExpirationBehavior;

public abstract class ProfileStoreProvider implements d_2
{
	/**
	 * Returns PreferencesModule.provideAdPreference for this context and file, cast to
	 * ExpirationBehavior.
	 */
	public static ExpirationBehavior provideProfileStore(Context context, SharedPreferences preferences)
	{
		return (ExpirationBehavior) c_2.c(PreferencesModule.INSTANCE.provideAdPreference(context, preferences));
	}
}
