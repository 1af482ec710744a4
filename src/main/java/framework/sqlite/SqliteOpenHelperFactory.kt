/*
 * Plugs a custom SqliteOpenHelper into androidx SupportSQLite by copying each Configuration field
 * into its constructor.
 */
package framework.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper

class SqliteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // The fields go by position: context, name, callback, useNoBackupDirectory,
        // allowDataLossOnRecovery. The name is passed on as it is.
        return SqliteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }
}
