/*
 * Supplies the sort-order IntPreference for a context and preference file.
 * StoragePreferencesProvider and ReminderRepositoryProvider also return IntPreference, so the type
 * alone does not single it out.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.IntPreference;

public abstract class ReminderStoreProvider implements Factory
{
	/**
	 * Returns PreferencesModule.provideSortOrderPreference for this context and file, passed
	 * through checkNotNullFromProvides.
	 */
	public static IntPreference provideSortOrderPreference(Context context, SharedPreferences preferences)
	{
		return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideSortOrderPreference(context, preferences));
	}
}
