/*
 * Picks the branch nearest a captured location from the stored stores and publishes it to the hub.
 */
package app.hub

import android.location.Location
import com.syneza.syneza.data.hub.StoreSummary
import com.syneza.syneza.data.persistence.database.Database
import com.syneza.syneza.util.AppUtils

class NearestStoresCallback(
    private val location: Location,
    private val fragment: HubFragment
) : Database.DatabaseCallback<Any?>() {

    override fun callback(result: Any?) {
        val stores = result as Array<StoreSummary>
        val closeStores = AppUtils.findClosestBranch(stores, location)
        // LiveData.setValue must run on the main thread.
        fragment.getViewModel().nearbyStoresLiveData.setValue(closeStores.branch)
    }
}
