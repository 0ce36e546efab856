/*
 * Connection-level view of a SQLite database. It covers transactions (begin, mark successful,
 * end), raw and bound queries that return Android Cursors, updates with a conflict algorithm,
 * statement compilation, and status checks such as open state and lock ownership. close, inherited
 * from Closeable, releases the connection.
 */
package store.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    boolean inTransaction();

    void beginTransaction();

    void execSql(String sql, Object[] bindArgs);

    void endTransaction();

    int updateWithOnConflict(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    Cursor rawQuery(String sql);

    void setTransactionSuccessful();

    String getPath();

    void yieldIfContendedSafely();

    Cursor query(SqliteQuery sqliteQuery);

    boolean isOpen();

    List getAttachedDbs();

    Cursor queryCancellable(SqliteQuery sqliteQuery, CancellationSignal cancellationSignal);

    void execSimple(String sql);

    SqliteStatement compileStatement(String sql);

    boolean isDbLockedByCurrentThread();
}
