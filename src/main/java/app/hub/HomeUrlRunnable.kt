/*
 * Performs a request to the URL built from an empty path, and returns null when no Networking
 * instance is available.
 */
package app.hub

import com.syneza.syneza.network.NetworkManager
import com.syneza.syneza.network.Networking

class HomeUrlRunnable : NetworkManager.NetworkRunnable() {
    override fun run(networkManager: NetworkManager, id: String): Any? {
        val networking = Networking.getInstance()
        return networking?.performNetworking(networking.url(""), null)
    }
}
