/*
 * Displays branches as markers on a Google map. The branch list lives in BranchesViewModel, so it
 * survives configuration changes. MapBranchesCallback fills it from the database and calls
 * refreshMarkers, which redraws one marker per branch that has coordinates. A branch passed under
 * "_branch" is treated as selected: it is left out of refreshed markers, can be drawn with
 * focusBranch, and stops the full branch list from being loaded.
 */
package app.branch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.syneza.syneza.R
import com.syneza.syneza.data.hub.StoreSummary
import com.syneza.syneza.data.persistence.database.Database
import com.syneza.syneza.util.AnalyticsTracker

/**
 * BranchMapController shows map with branches.
 */
class BranchMapController : Fragment() {
    /**
     * Null until a map has been assigned. While it is null, addMarker records a null entry and
     * focusBranch draws nothing.
     */
    @JvmField var googleMap: GoogleMap? = null

    @JvmField var selectedBranch: StoreSummary? = null

    /**
     * Markers drawn by addMarker, kept so refreshMarkers can remove exactly those. Entries are
     * null for branches added while no map was assigned.
     */
    private val markers: MutableList<Marker?> = ArrayList()
    val viewModel: BranchesViewModel by viewModels()


    /**
     * Holds the branch array in a plain field, so nothing is notified when it changes; callers
     * must call refreshMarkers after setBranches.
     */
    class BranchesViewModel : ViewModel() {
        private var branches: Array<StoreSummary>? = null

        init {
            androidx.lifecycle.MutableLiveData(null)
        }

        fun getBranches(): Array<StoreSummary>? {
            return branches
        }

        fun setBranches(branches: Array<StoreSummary>?) {
            this.branches = branches
        }

    }

    /**
     * Each marker is titled from county and postcode, with empty text for a missing part, and
     * tagged with its StoreSummary.
     */
    private fun addMarker(store: StoreSummary) {
        val marker = if (googleMap != null) googleMap!!.addMarker(
            MarkerOptions().position(store.latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
                .title(
                    getString(
                        R.string.template_branch_title,
                        store.county ?: "",
                        store.postcode ?: ""
                    )
                )
        ) else null
        if (marker != null) marker.tag = store
        this.markers.add(marker)
    }

    /**
     * The selected branch gets its own marker, which refreshMarkers leaves alone.
     */
    fun focusBranch(store: StoreSummary) {
        googleMap?.addMarker(
            MarkerOptions().position(store.latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
                .title(getString(R.string.template_branch_title, store.county ?: "", store.postcode ?: ""))
        )?.tag = store
    }

    /**
     * Removes the previous set before adding, so repeated calls never duplicate markers. Branches
     * without latitude or longitude are skipped, as is the one whose id matches selectedBranch.
     */
    fun refreshMarkers() {
        for (marker in this.markers) marker?.remove()
        markers.clear()
        val branches = viewModel.getBranches()
        if (branches != null) for (branch in branches) {
            if (branch != null && branch.latitude != null && branch.longitude != null && (selectedBranch == null || branch.id != selectedBranch!!.id)) addMarker(
                branch
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_branch_map, container, false)
        // Read with the untyped Bundle.get and a cast, so a value under "_branch" that is not a
        // StoreSummary throws here.
        if (arguments != null) selectedBranch = requireArguments()
            .get("_branch") as StoreSummary?

        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
        val context: Context = requireContext()
        val onBackIcon = ContextCompat.getDrawable(context, R.drawable.ic_back)
        if (onBackIcon != null) {
            onBackIcon.setTint(context.getColor(R.color.colorBlue))
            toolbar?.navigationIcon = onBackIcon
        }
        if (toolbar != null) {
            toolbar.findViewById<AppCompatTextView>(R.id.text_title).setText(R.string.title_branches)
        }
        toolbar!!.setNavigationOnClickListener(app.navigation.BackNavigationListener(this, 5))

        // The layout must host a SupportMapFragment with this id; map setup continues
        // asynchronously in StoreMapReadyCallback.
        val mapFragment = childFragmentManager.findFragmentById(R.id.google_map_fragment) as SupportMapFragment?
        mapFragment!!.getMapAsync(StoreMapReadyCallback(this))
        // Loads all branches only when no branch is selected and the ViewModel's list is missing
        // or empty. Returning with data already in the ViewModel therefore skips the query.
        if (selectedBranch == null && (viewModel.getBranches() == null || viewModel.getBranches()!!.isEmpty())) Database.getInstance()?.enqueue(
            AllBranchesLoader(), MapBranchesCallback(this)
        )
        return view
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreenView(requireContext(), "branches_map")
        // Hide keyboard if open
        val activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isAcceptingText) {
            val view = activity.currentFocus
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

}
