/*
 * Runs a NetworkManager request with its manager: mode 0 executes it through executeRequest, and
 * any other mode passes it to deliverRequest.
 */
package network.tasks;

import com.syneza.syneza.network.NetworkManager;

public final class NetworkRequestTask implements Runnable {
    public final int mode;
    public final NetworkManager.NetworkRequest request;
    public final NetworkManager manager;

    public NetworkRequestTask(NetworkManager.NetworkRequest request, NetworkManager manager, int mode) {
        super();
        this.mode = mode;
        this.request = request;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
        case 0:
            NetworkManager.executeRequest(this.request, this.manager);
            return;
        // Any nonzero mode, not only 1, selects delivery.
        default:
            NetworkManager.deliverRequest(this.request, this.manager);
        }
    }
}
