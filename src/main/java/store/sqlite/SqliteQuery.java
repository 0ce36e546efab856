/*
 * SQL text plus a bind step that applies its arguments to a given program.
 */
package store.sqlite;

public interface SqliteQuery {
    void bind(SqliteProgram sqliteProgram);

    String getSql();
}
