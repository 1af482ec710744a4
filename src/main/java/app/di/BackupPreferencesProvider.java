/*
 * Supplies the rating-done BooleanPreference that PreferencesModule builds from a context and
 * preference file; DispatcherProvider takes it as ratingDonePreference when building the
 * RatingPrompter.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.BooleanPreference;

public abstract class BackupPreferencesProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideRatingDonePreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static BooleanPreference provideRatingDonePreference(Context context, SharedPreferences preferences)
	{
		// A null from the module throws NullPointerException here.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideRatingDonePreference(context, preferences));
	}
}
