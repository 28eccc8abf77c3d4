/*
 * Database task that returns the stored branch summaries from the branch summary DAO; the result
 * goes to the callback it is enqueued with.
 */
package app.hub;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class StoreSummariesRunnable extends Database.DatabaseRunnable {
    @Override
    public final Object run(SynezaDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.branchSummary().getStoreSummaries();
    }
}
