/*
 * Builds the ShortcutSyncManager through ServiceModule from a context, a scope, the DAO, a
 * ThemeManager and an IntPreference.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.prefs.IntPreference;
import app.prefs.ThemeManager;
import app.res.BaseEntryDao;
import app.shortcuts.ShortcutSyncManager;
import kotlinx.coroutines.CoroutineScope;

public abstract class ViewStateProvider implements Factory
{
	/**
	 * Returns provideShortcutSyncManager as a ShortcutSyncManager, with the scope, DAO,
	 * ThemeManager and IntPreference kept in order.
	 */
	public static ShortcutSyncManager provideShortcutSyncManager(Context context, CoroutineScope scope, BaseEntryDao dao, ThemeManager themeManager, IntPreference sortOrderPreference)
	{
		// ReminderStoreProvider, StoragePreferencesProvider and ReminderRepositoryProvider all
		// return IntPreference, so the type alone does not decide which one arrives as
		// sortOrderPreference.
		return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideShortcutSyncManager(context, scope, dao, themeManager, sortOrderPreference));
	}
}
