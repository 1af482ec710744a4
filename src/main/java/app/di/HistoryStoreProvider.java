/*
 * Supplies PreferencesModule's rating-prompt-time LongPreference for a context and preference
 * file; DispatcherProvider's RatingPrompter takes a LongPreference of this type.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.LongPreference;

public abstract class HistoryStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideRatingPromptTimePreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static LongPreference provideRatingPromptTimePreference(Context context, SharedPreferences preferences)
	{
		// Throws NullPointerException if the module returns null.
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideRatingPromptTimePreference(context, preferences));
	}
}
