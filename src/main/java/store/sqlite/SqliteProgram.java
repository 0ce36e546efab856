/*
 * Binds typed arguments by index to a compiled SQL program; close, inherited from Closeable,
 * releases it.
 */
package store.sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    void bindString(int index, String value);

    void bindDouble(int index, double value);
}
