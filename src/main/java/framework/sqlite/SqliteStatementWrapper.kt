/*
 * Adds the execute calls to the program wrapper. Binds go through the parent and execution through
 * this class, both on the same SQLiteStatement.
 */
package framework.sqlite

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

internal class SqliteStatementWrapper(delegate: SQLiteStatement) : SqliteProgramWrapper(delegate), SupportSQLiteStatement {

    private val statement = delegate
    override fun execute() = statement.execute()

    /**
     * Returns the row ID of the inserted row, or -1 if the insert fails.
     */
    override fun executeInsert(): Long = statement.executeInsert()

    /**
     * Returns the number of rows the statement changed.
     */
    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
}
