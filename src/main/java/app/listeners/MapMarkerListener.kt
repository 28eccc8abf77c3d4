package app.listeners

import android.os.Bundle
import app.branch.BranchInfoSheet
import app.branch.BranchMapController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.syneza.syneza.data.hub.StoreSummary

/**
 * A tap on a branch marker of the map (case 12) opens that branch's info sheet.
 */
class MapMarkerListener(private val controller: BranchMapController, private val kind: Int) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        val branch = marker.tag as? StoreSummary ?: return false
        val sheet = BranchInfoSheet()
        sheet.arguments = Bundle().apply { putInt("_branchId", branch.id) }
        sheet.show(controller.childFragmentManager, "_BranchDetailBottomSheet")
        return true
    }
}
