/*
 * List entry wrapping a required, non-null branch. Its view type 2 sets it apart from
 * StoreHeaderType's 1 when a row layout is chosen by type.
 */
package app.branch;

import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.util.ListItem;

public final class StoreItemType implements ListItem {

    public final StoreSummary branch;

    public StoreItemType(StoreSummary branch) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(branch, "branch");
        this.branch = branch;
    }

    @Override
    public final int getViewType() {
        return 2;
    }
}
