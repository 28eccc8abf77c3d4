package app.persistence;

/**
 * Declares no members of its own; subclasses supply the methods of both interfaces.
 */
public abstract class RoomBackedBase implements x0.b_2, androidx.room.b_2 {
}
