/*
 * Pushes the response of each completed request into the fragment's view model, and skips requests
 * that finished without a response.
 */
package app.hub

import com.syneza.syneza.network.NetworkManager
import okhttp3.Response

class MaintenanceListener(val fragment: MaintenanceFragment) : NetworkManager.NetworkRequestListener() {
    override fun onComplete(request: NetworkManager.NetworkRequest<*>) {
        if (request.response != null) {
            fragment.viewModel.response.value = request.response as Response
        }
    }

}
