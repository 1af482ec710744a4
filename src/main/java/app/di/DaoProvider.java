package app.di;

import E3.c_2;
import E3.d_2;

import android.content.Context;

import app.res.BaseEntryDao;

public abstract class DaoProvider implements d_2
{
	public static BaseEntryDao provideDao(Context context)
	{
		// Returns DatabaseModule.provideDao for this context, passed through c_2.c.
		return (BaseEntryDao) c_2.c(DatabaseModule.INSTANCE.provideDao(context));
	}
}
