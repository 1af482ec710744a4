/*
 * Adapts a platform SQLiteProgram to the androidx SupportSQLiteProgram interface by forwarding
 * each bind and the close call unchanged.
 */
package framework.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Left open so that the statement wrapper can extend it and reuse these binds on the same
 * delegate.
 */
open class SqliteProgramWrapper(delegate: SQLiteProgram) : SupportSQLiteProgram {

    private val program = delegate
    /**
     * Bind indices follow SQLite's 1-based parameter numbering.
     */
    override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)

    override fun close() = program.close()
    override fun bindNull(index: Int) = program.bindNull(index)

    override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)

    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)

    override fun bindString(index: Int, value: String) = program.bindString(index, value)
}
