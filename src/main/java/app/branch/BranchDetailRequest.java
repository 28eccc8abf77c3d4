/*
 * Network task that fetches one branch's detail, keyed by the name in the stored summary it was
 * built with.
 */
package app.branch;

import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

public final class BranchDetailRequest extends NetworkManager.NetworkRunnable {

    public final StoreSummary summary;

    public BranchDetailRequest(StoreSummary summary) {
        this.summary = summary;
    }

    @Override
    public final Object run(NetworkManager manager, String id) {
        Networking networking = Networking.Companion.getInstance();
        String name = summary.getName();

        // A null name is sent as the literal "ERROR". With no Networking instance the result is
        // null.
        return networking != null
                ? networking.getBranchDetail(name != null ? name : "ERROR") : null;
    }
}
