/*
 * Database task that saves the branch summaries held in a fetched response, returning TRUE when
 * both steps complete.
 */
package app.callbacks;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;
import com.syneza.syneza.network.json.BranchesResponse;

import kotlin.jvm.internal.Intrinsics;

public final class StoreBranchesRunnable extends Database.DatabaseRunnable {
    public final BranchesResponse.BranchLocationData branchData;

    public StoreBranchesRunnable(BranchesResponse.BranchLocationData branchData) {
        this.branchData = branchData;
    }

    // Replaces the stored branch summaries with the fetched ones.
    @Override // com.syneza.syneza.data.persistence.database.Database.DatabaseRunnable
    public final Object run(SynezaDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Deleting first means the table holds only the new items afterwards, with no stale rows
        // mixed in.
        database.branchSummary().deleteStoreSummaries();
        database.branchSummary().insertAll(branchData.getItems());
        return Boolean.TRUE;
    }
}
