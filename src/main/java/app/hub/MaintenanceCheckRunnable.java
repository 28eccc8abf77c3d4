/*
 * Enqueues a HomeUrlRunnable request tagged "_networkMaintenanceCheck" and does nothing when
 * NetworkManager has no instance.
 */
package app.hub;

import com.syneza.syneza.network.NetworkManager;

public final class MaintenanceCheckRunnable implements Runnable {
    @Override
    public final void run() {
        NetworkManager instance = NetworkManager.Companion.getInstance();
        if (instance != null) {
            instance.enqueue(new NetworkManager.NetworkRequest<>("_networkMaintenanceCheck", new HomeUrlRunnable()));
        }

    }
}
