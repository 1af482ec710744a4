/*
 * Holds one shared instance whose provideDao asks AppDatabase for its instance for the context and
 * returns that database's DAO.
 */
package app.di;

import android.content.Context;

import app.res.BaseEntryDao;
import de.obtato.timebox.AppDatabase;

public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    private DatabaseModule() {
    }

    public final BaseEntryDao provideDao(Context context) {
        return AppDatabase.Companion.getInstance(context).dao();
    }
}
