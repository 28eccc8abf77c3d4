/*
 * List entry wrapping a required, non-null branch. Its view type 1 sets it apart from
 * StoreItemType's 2 when a row layout is chosen by type.
 */
package app.branch;

import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.util.ListItem;

public final class StoreHeaderType implements ListItem {

    public final StoreSummary branch;

    public StoreHeaderType(StoreSummary branch) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(branch, "branch");
        this.branch = branch;
    }

    @Override
    public final int getViewType() {
        return 1;
    }
}
