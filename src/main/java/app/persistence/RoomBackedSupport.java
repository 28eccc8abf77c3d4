package app.persistence;

/**
 * Same two interfaces as RoomBackedBase, and it also adds no members.
 */
public abstract class RoomBackedSupport implements x0.b_2, androidx.room.b_2 {
}
