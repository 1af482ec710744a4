/*
 * Exposes the DatabaseModule DAO through a static call; a null from the module raises
 * NullPointerException rather than being returned.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.res.BaseEntryDao;

public abstract class DaoProvider implements Factory
{
	public static BaseEntryDao provideDao(Context context)
	{
		// Returns DatabaseModule.provideDao for this context, passed through checkNotNullFromProvides.
		return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDao(context));
	}
}
