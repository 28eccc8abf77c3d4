/*
 * Database task that loads the stored summary for the detail fragment's branchId, read at run
 * time; a null id is looked up as -1. BranchDetailLoadCallback treats a result that is not a
 * summary as a timeout.
 */
package app.branch;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;

public final class SavedBranchLoader extends Database.DatabaseRunnable {

    public final BranchDetailFragment fragment;

    public SavedBranchLoader(BranchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object run(SynezaDatabase db) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(db, "database");
        return db.branchSummary().getStoreSummary(
                (fragment.branchId != null) ? fragment.branchId : -1);
    }
}
