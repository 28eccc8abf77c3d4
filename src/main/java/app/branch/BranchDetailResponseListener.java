/*
 * Handles completed network requests for the branch detail screen, acting only on the request
 * tagged "BranchDetailFragment.NetworkBranchDetail".
 */
package app.branch;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.json.BranchResponse;

public final class BranchDetailResponseListener extends NetworkManager.NetworkRequestListener {

    public final BranchDetailFragment fragment;

    public BranchDetailResponseListener(BranchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(NetworkManager.NetworkRequest request) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");

        if (kotlin.jvm.internal.Intrinsics.areEqual(request.getTag(), "BranchDetailFragment.NetworkBranchDetail")) {
            // A null response is forwarded too, so showBranchResponse must accept null. A response
            // of any other type is not shown.
            if (request.getResponse() == null || request.getResponse() instanceof BranchResponse)
                fragment.showBranchResponse((BranchResponse) request.getResponse());

            // The matching request is finished whether or not its response was shown. Requests
            // with other tags are neither shown nor finished here.
            NetworkManager networkManager = NetworkManager.Companion.getInstance();
            if (networkManager != null)
                networkManager.finish(request);
        }
    }
}
