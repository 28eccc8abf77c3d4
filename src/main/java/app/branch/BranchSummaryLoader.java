/*
 * Database task that loads the store summary for the info sheet's branchId. The id is read when
 * the task runs, not when it is built, and a null id is looked up as -1.
 */
package app.branch;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;

public final class BranchSummaryLoader extends Database.DatabaseRunnable {

    public final BranchInfoSheet sheet;

    public BranchSummaryLoader(BranchInfoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final Object run(SynezaDatabase db) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(db, "database");
        return db.branchSummary().getStoreSummary(
                (sheet.branchId != null) ? sheet.branchId : -1);
    }
}
