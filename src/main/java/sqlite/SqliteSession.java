package sqlite;

/**
 * A SQLite database connection that prepares SQL statements.
 *
 * <p>Close all {@link SqliteStatement}s created from this {@link SqliteSession} and the session
 * itself when they are no longer needed.</p>
 *
 * @see SqliteDriver
 * @see SqliteStatement
 */
public interface SqliteSession extends AutoCloseable {
    /**
     * Closes this database connection.
     */
    @Override
    void close();

    /**
     * Prepares the given SQL text into a {@link SqliteStatement}.
     *
     * @param sql A SQL statement.
     * @return A statement bound to this session.
     */
    SqliteStatement prepare(String sql);
}
