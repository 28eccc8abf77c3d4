/*
 * Network task that asks the Networking singleton to revoke the current customer token. It hands
 * back that call's result, or null when no Networking instance exists; null arguments throw first.
 */
package app.callbacks;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import kotlin.jvm.internal.Intrinsics;

public final class RevokeTokenRunnable extends NetworkManager.NetworkRunnable {
    @Override // com.syneza.syneza.network.NetworkManager.NetworkRunnable
    public Object run(NetworkManager networkManager, String id) {
        Intrinsics.checkNotNullParameter(networkManager, "networkManager");
        Intrinsics.checkNotNullParameter(id, "id");
        Networking instance = Networking.Companion.getInstance();
        if (instance != null) {
            return instance.revokeCustomerToken();
        }
        return null;
    }
}
