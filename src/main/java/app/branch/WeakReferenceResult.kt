package app.branch

import com.syneza.syneza.network.NetworkManager
import java.lang.ref.WeakReference

/**
 * A request listener that holds its owner weakly: the owner's result is handed to receive, then
 * the request is finished.
 */
abstract class WeakReferenceResult<T>(owner: T) : NetworkManager.NetworkRequestListener() {
    private val reference = WeakReference(owner)

    val fragment: T? get() = reference.get()

    abstract fun receive(result: Any?)

    override fun onComplete(request: NetworkManager.NetworkRequest<*>) {
        receive(request.response)
        NetworkManager.getInstance()?.finish(request)
    }
}
