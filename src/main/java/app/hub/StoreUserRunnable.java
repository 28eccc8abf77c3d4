/*
 * Database task that reads the user through the user DAO and returns it as its result.
 */
package app.hub;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class StoreUserRunnable extends Database.DatabaseRunnable {
    @Override
    public final Object run(SynezaDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.user().getUser();
    }
}
