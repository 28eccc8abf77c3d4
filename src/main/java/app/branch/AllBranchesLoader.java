/*
 * Database task that hands back the branch summary DAO's getStoreSummaries result as an untyped
 * Object for its paired callback.
 */
package app.branch;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;

public final class AllBranchesLoader extends Database.DatabaseRunnable {
    @Override
    public final Object run(SynezaDatabase db) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(db, "database");

        return db.branchSummary().getStoreSummaries();
    }
}
