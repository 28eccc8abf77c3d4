package app.callbacks;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import P2.i_2;

/**
 * Returns the revoke result, or null when no Networking instance exists; the id is only
 * null-checked.
 */
public final class RevokeTokenRunnable extends NetworkManager.NetworkRunnable {
    @Override // com.syneza.syneza.network.NetworkManager.NetworkRunnable
    public Object run(NetworkManager networkManager, String id) {
        i_2.e(networkManager, "networkManager");
        i_2.e(id, "id");
        Networking instance = Networking.Companion.getInstance();
        if (instance != null) {
            return instance.revokeCustomerToken();
        }
        return null;
    }
}
