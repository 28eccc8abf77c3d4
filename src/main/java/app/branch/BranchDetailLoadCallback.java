/*
 * Receives the stored branch summary for the detail screen. It then either shows a timeout error
 * or shows the loading view and queues a network fetch of the full branch detail. The fetch is
 * tagged "BranchDetailFragment.NetworkBranchDetail", the tag BranchDetailResponseListener checks
 * on completion.
 */
package app.branch;

import android.view.View;

import com.syneza.syneza.R;
import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.network.NetworkManager;

public final class BranchDetailLoadCallback extends Database.DatabaseCallback {

    public final BranchDetailFragment fragment;

    public BranchDetailLoadCallback(BranchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void callback(Object result) {
        // Any result that is not a StoreSummary, null included, is reported as a timeout.
        if (result == null || !(result instanceof StoreSummary)) {
            String message = fragment.getString(R.string.error_timeout);

            fragment.showErrorDialog(message);

        } else {
            StoreSummary summary = (StoreSummary) result;

            if (fragment.loadingView != null)
                fragment.loadingView.setVisibility(View.VISIBLE);

            // With no NetworkManager instance, the loading view stays visible and no request is
            // made.
            NetworkManager networkManager = NetworkManager.Companion.getInstance();
            if (networkManager != null)
                networkManager.enqueue(new NetworkManager.NetworkRequest<>(
                                "BranchDetailFragment.NetworkBranchDetail",
                                new BranchDetailRequest(summary)));
        }
    }
}
