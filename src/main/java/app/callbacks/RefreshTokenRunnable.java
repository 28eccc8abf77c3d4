/*
 * Network task that asks the Networking singleton to refresh the customer token, using the refresh
 * token given at construction. It returns whatever the refresh call returns, or null when no
 * Networking instance exists.
 */
package app.callbacks;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshTokenRunnable extends NetworkManager.NetworkRunnable {
    /**
     * Passed unchanged to the refresh call each time run executes.
     */
    public final String refreshToken;

    public RefreshTokenRunnable(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override // com.syneza.syneza.network.NetworkManager.NetworkRunnable
    public Object run(NetworkManager networkManager, String id) {
        Intrinsics.checkNotNullParameter(networkManager, "networkManager");
        Intrinsics.checkNotNullParameter(id, "id");
        Networking instance = Networking.Companion.getInstance();
        if (instance != null) {
            return instance.refreshCustomerToken(refreshToken);
        }
        return null;
    }
}
