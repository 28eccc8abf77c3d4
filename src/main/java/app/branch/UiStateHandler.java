/*
 * Observer callback for the branches fragment's view-model values, with one instance per case id.
 * Case 0 takes a loading flag, 1 an address, 2 a location, and any other id a refreshing flag.
 * Each case casts the incoming value to its type, updates the views that exist and returns Unit.
 */
package app.branch;

import android.location.Address;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syneza.syneza.R;

/**
 * Applies a changed value of the branches screen to its views; the case id selects which
 * value is handled.
 */
public final class UiStateHandler implements kotlin.jvm.functions.Function1 {

    public final int caseId;
    public final BranchesFragment fragment;

    public UiStateHandler(BranchesFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // GONE is the starting value, so case 1 hides the empty view whenever the address is null.
        int viewState = View.GONE;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        BranchesFragment fragment = this.fragment;

        switch (caseId) {
        case 0: /* isLoading */
            // Unboxing throws if null arrives for case 0 or the default case.
            boolean isLoading = (Boolean) o;
            if (fragment.searchField != null)
                fragment.searchField.setEnabled(!isLoading);
            if (fragment.progressBar != null)
                fragment.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

            return unit;
        case 1: /* lastAddress */
            Address address = (Address) o;
            // The status text shows the view model's search query, not any field of the address
            // itself.
            if (address != null) {
                TextView statusText = fragment.statusText;
                if (statusText != null)
                    statusText.setText(
                            fragment.getString(
                                    R.string.branch_search_query,
                                    fragment.getViewModel().searchQuery));

                viewState = View.VISIBLE;
            }
            if (fragment.emptyView != null)
                fragment.emptyView.setVisibility(viewState);

            return unit;
        case 2: /* lastLocation */
            Location location = (Location) o;
            if (location != null)
                fragment.updateLocation(location);

            return unit;
        default: /* refreshing */
            boolean refreshing = (Boolean) o;
            // Only false is applied; true leaves the layout's refreshing state unchanged.
            if (!refreshing) {
                SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }

            return unit;
        }
    }
}
