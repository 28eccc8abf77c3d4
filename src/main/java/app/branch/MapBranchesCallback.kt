/*
 * Receives all branches loaded from the database, stores them in the map fragment's ViewModel and
 * redraws its markers; the owner must be non-null.
 */
package app.branch

import com.syneza.syneza.data.hub.StoreSummary
import com.syneza.syneza.data.persistence.database.Database

class MapBranchesCallback(owner: BranchMapController?) :
    Database.DatabaseCallback<Any?>() {
    private val owner: BranchMapController?

    init {
        this.owner = owner
    }

    override fun callback(data: Any?) {
        val branches = data as Array<StoreSummary>
        owner!!.viewModel.setBranches(branches)
        owner.refreshMarkers()
    }
}
