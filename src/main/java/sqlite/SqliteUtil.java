package sqlite;

/**
 * Miscellaneous utility methods for working with {@link SqliteStatement}s.
 */
public abstract class SqliteUtil {
    /**
     * {@return the {@code boolean} mapping of the column value at {@code index}}
     * @param statement The statement.
     * @param index The index.
     */
    public static boolean getBoolean(final SqliteStatement statement, final int index) {
        // Any nonzero value maps to true, not just 1.
        return statement.getLong(index) != 0L;
    }

    /**
     * {@return the {@code int} mapping of the column value at {@code index}}
     * @param statement The statement.
     * @param index The index.
     */
    public static int getInt(final SqliteStatement statement, final int index) {
        // Narrowing keeps only the low 32 bits, so 4294967297 becomes 1.
        return (int) statement.getLong(index);
    }
}
