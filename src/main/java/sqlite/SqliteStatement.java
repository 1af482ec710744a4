package sqlite;

/**
 * A prepared statement interface to interact with a SQLite database.
 *
 * <p>
 *   Instances are obtained from {@link SqliteSession#prepare(String)}.
 * </p>
 *
 * <p>Call binding methods ({@code bindLong}, {@code bindText}, {@code bindNull}) to set parameters,
 * then call {@link #step()} to execute. Use {@link #reset()} to run the statement again. A statement
 * must be closed by calling {@link #close()}.</p>
 *
 * @see SqliteSession#prepare(String)
 */
public interface SqliteStatement extends AutoCloseable {
    /**
     * Binds {@code null} to the parameter at the given index.
     *
     * @param index The parameter index.
     */
    void bindNull(int index);

    /**
     * Binds a {@code long} value to the parameter at the given index.
     *
     * @param index The parameter index.
     * @param value 64-bit integer value to bind.
     */
    void bindLong(int index, long value);

    /**
     * Binds a string value to the parameter at the given index.
     *
     * @param index The parameter index.
     * @param value String to bind.
     */
    void bindText(int index, String value);

    /**
     * Closes this statement and releases any associated resources.
     */
    @Override
    void close();

    /**
     * {@return the number of columns in the result}
     */
    int getColumnCount();

    /**
     * {@return the name of the column at the specified index}
     * @param index The column index.
     */
    String getColumnName(int index);

    /**
     * {@return the column value at the given index as a {@code boolean}}
     * @param index The column index.
     */
    boolean isNonZero(int index);

    /**
     * {@return {@code true} if the column value at the given index is NULL}
     * @param index The column index.
     */
    boolean isNull(int index);

    /**
     * {@return the column value as an {@code int} at the specified index}
     *
     * @param index The column index.
     */
    int getInt(int index);

    /**
     * {@return the column value as a {@code long} at the specified index}
     *
     * @param index The column index.
     */
    long getLong(int index);

    /**
     * {@return the column value as a string at the specified index}
     *
     * @param index The column index.
     */
    String getText(int index);

    /**
     * Resets the statement so it can be executed again.
     */
    void reset();

    /**
     * Executes the prepared statement once and attempts to fetch a row.
     *
     * @return {@code true} if the statement produced a row; {@code false} if it finished.
     */
    boolean step();
}
