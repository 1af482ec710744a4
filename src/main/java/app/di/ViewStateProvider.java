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
	 * Returns provideQuietTimeRepository as a ShortcutSyncManager, with the scope, DAO,
	 * ThemeManager and IntPreference kept in order.
	 */
	public static ShortcutSyncManager provideViewState(Context context, CoroutineScope CoroutineScope, BaseEntryDao BaseEntry, ThemeManager Timer, IntPreference Reminder)
	{
		return (ShortcutSyncManager) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideQuietTimeRepository(context, CoroutineScope, BaseEntry, Timer, Reminder));
	}
}
