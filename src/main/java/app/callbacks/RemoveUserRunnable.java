/*
 * Database task that deletes the stored user through the user DAO and reports TRUE once that call
 * returns; a null database throws before any deletion.
 */
package app.callbacks;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveUserRunnable extends Database.DatabaseRunnable {
    @Override // com.syneza.syneza.data.persistence.database.Database.DatabaseRunnable
    public final Object run(SynezaDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.user().removeUser();
        return Boolean.TRUE;
    }
}
