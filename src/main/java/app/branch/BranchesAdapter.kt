/*
 * Binds the branch list of a BranchesFragment to a RecyclerView, reading items directly from the
 * fragment's viewModel on every call. View type 1 is a header showing one branch with its distance
 * from the searched place or the last known location. Type 2 is a branch row that uses a
 * precomputed distance, and any other type gets a blank row. Both branch types attach a
 * SwitchingClickListener with their own action code.
 */
package app.branch

import kotlin.math.roundToInt
import android.location.Location
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syneza.syneza.R
import com.syneza.syneza.util.BlankViewHolder

internal class BranchesAdapter(private val fragment: BranchesFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return fragment.viewModel.items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each item must be non-null. Its viewType decides the holder, and values other than 1 and
        // 2 fall back to the blank holder.
        return fragment.viewModel.items[position]!!.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = holder.itemViewType
        val distanceFormat = fragment.distanceFormat
        val viewModel = fragment.viewModel
        if (type == 1) {
            val branchViewHolder = holder as BranchDetailViewHolder
            // In the header, the phoneView field carries the distance text, countyView shows the
            // telephone and addressView shows the postcode.
            val distanceView = branchViewHolder.phoneView
            val item = viewModel.items[position] as StoreHeaderType?
            val branch = item!!.branch
            branchViewHolder.nameView!!.text = branch!!.name
            branchViewHolder.addressView!!.text = branch.postcode
            branchViewHolder.countyView!!.text = branch.telephone
            var latitude = 0.0
            var longitude = 0.0
            var hasLocation = false
            // A geocoded search result takes priority over the last known location. With neither,
            // no distance is computed and the distance view is left as it was.
            val places = viewModel.geocodedAddress.value
            val lastLocation = viewModel.lastLocation
            if (places != null) {
                latitude = places.latitude
                longitude = places.longitude
                hasLocation = true
            } else if (lastLocation != null) {
                latitude = lastLocation.latitude
                longitude = lastLocation.longitude
                hasLocation = true
            }
            if (hasLocation) {
                try {
                    val location = FloatArray(1)
                    val lat: Double = branch.latitude!!.toDouble()
                    val lon: Double = branch.longitude!!.toDouble()
                    // distanceBetween writes the distance in metres into results[0], which is then
                    // scaled by 0.000621371192. For example, 2500 becomes about 1.55, which rounds
                    // to 2 for choosing the plural form, while the unrounded value is formatted
                    // with distanceFormat. Missing branch coordinates throw from !! and are caught
                    // below; the exception is only logged.
                    Location.distanceBetween(latitude, longitude, lat, lon, location)
                    val distance = location[0] * 0.000621371192f
                    distanceView.visibility = View.VISIBLE
                    distanceView.text = fragment.requireContext().resources.getQuantityString(
                        R.plurals.template_kilometers_away,
                        distance.roundToInt(),
                        distanceFormat.format(distance)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val finalItem = item
            branchViewHolder.callButton!!.setOnClickListener(
                app.listeners.SwitchingClickListener(
                    1,
                    fragment,
                    finalItem
                )
            )
        } else if (holder.itemViewType == 2) {
            val branchesViewHolder = holder as BranchViewHolder
            val branch = viewModel.items[position] as StoreItemType?
            val item = branch!!.branch
            branchesViewHolder.titleView!!.text = item!!.name
            branchesViewHolder.subtitleView!!.text = item.postcode
            val distanceView = branchesViewHolder.detailView
            // Cleared first so a recycled row never keeps another branch's distance when this
            // branch has none.
            distanceView!!.text = ""
            // Unlike the header, the row computes no distance of its own. It scales the item's
            // stored distance the same way and wraps the result in template_distance.
            val distance = item.distance
            if (distance != null) {
                try {
                    val distance1 = distanceFormat.format(distance * 0.000621371192f)
                    val resources = fragment.resources
                    distanceView.text = fragment.getString(
                        R.string.template_distance,
                        resources.getQuantityString(
                            R.plurals.template_kilometers,
                            (distance * 0.000621371192f).roundToInt(),
                            distance1
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val finalItem = branch
            branchesViewHolder.itemView.setOnClickListener(
                app.listeners.SwitchingClickListener(
                    2,
                    fragment,
                    finalItem
                )
            )
        }
    }

    /**
     * Uses list_header_branches for type 1, item_branch for type 2 and item_blank otherwise;
     * onBindViewHolder leaves the blank holder untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        if (type == 1) {
            val view = fragment.layoutInflater.inflate(R.layout.list_header_branches, parent, false)
            return BranchDetailViewHolder(view)
        } else if (type == 2) {
            val view = fragment.layoutInflater.inflate(R.layout.item_branch, parent, false)
            return BranchViewHolder(view)
        } else {
            val view = fragment.layoutInflater.inflate(R.layout.item_blank, parent, false)
            return BlankViewHolder(view)
        }
    }
}
