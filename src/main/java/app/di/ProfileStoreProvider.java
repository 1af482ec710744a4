package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.ExpirationBehavior;

public abstract class ProfileStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideAdPreference for this context and file, cast to
	 * ExpirationBehavior.
	 */
	public static ExpirationBehavior provideProfileStore(Context context, SharedPreferences preferences)
	{
		return (ExpirationBehavior) Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideAdPreference(context, preferences));
	}
}
