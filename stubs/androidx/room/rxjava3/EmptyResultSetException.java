// Stand-in for room-rxjava3 (androidx.room.rxjava3.EmptyResultSetException): a Single query found no row.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
