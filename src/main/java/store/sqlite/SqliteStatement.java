/*
 * Compiled statement that runs either as an update or delete, returning the affected row count, or
 * as a query for a single long.
 */
package store.sqlite;

public interface SqliteStatement extends SqliteProgram {
    long simpleQueryForLong();

    int executeUpdateDelete();
}
