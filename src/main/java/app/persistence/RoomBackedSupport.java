/*
 * Abstract type joining the SQLite open helper and Room delegating helper interfaces, with no
 * members of its own.
 */
package app.persistence;

public abstract class RoomBackedSupport implements androidx.sqlite.db.SupportSQLiteOpenHelper, androidx.room.DelegatingOpenHelper {
}
