package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.prefs.IntPreference;
import app.prefs.ThemeManager;
import app.res.BaseEntryDao;
import app.shortcuts.ShortcutSyncManager;

public abstract class ViewStateProvider implements d_2
{
	/**
	 * Returns provideQuietTimeRepository as a ShortcutSyncManager, with the scope, DAO,
	 * ThemeManager and IntPreference kept in order.
	 */
	public static ShortcutSyncManager provideViewState(Context context, u4.L_2 CoroutineScope, BaseEntryDao BaseEntry, ThemeManager Timer, IntPreference Reminder)
	{
		return (ShortcutSyncManager) c_2.c(ServiceModule.INSTANCE.provideQuietTimeRepository(context, CoroutineScope, BaseEntry, Timer, Reminder));
	}
}
