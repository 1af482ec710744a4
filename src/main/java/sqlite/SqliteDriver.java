package sqlite;

/**
 * A SQLite driver that opens database connections.
 *
 * @see SqliteSession
 */
public interface SqliteDriver {
    /**
     * Opens a SQLite database connection.
     *
     * <p>The caller owns the returned {@link SqliteSession} and is responsible for closing it.</p>
     *
     * @param url The database to open.
     * @return A {@link SqliteSession} representing the opened connection.
     */
    SqliteSession open(String url);
}
