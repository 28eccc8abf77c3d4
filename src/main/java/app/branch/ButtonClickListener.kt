/*
 * Handles the branch list's buttons by action code. Code 0 navigates back, and 1 opens
 * BranchMapController without a selected branch, so the map loads every branch. Code 2 restarts a
 * location search, and any other code only resets the search.
 */
package app.branch

import android.app.Activity
import android.view.View

import app.navigation.FragmentNavigator
import app.screen.NavigableHost
import app.screen.ScreenState

import com.syneza.syneza.util.AnalyticsTracker

class ButtonClickListener(private val owner: BranchesFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = owner.activity as Activity
                // Back navigation requires the hosting activity to implement NavigableHost. A
                // fresh ScreenState.DEFAULT with goBack set then replaces the previous one.
                if (activity !is NavigableHost) throw ClassCastException("Activity passed to Navigator Builder was not a Navigable.")
                ScreenState.instance = activity
                ScreenState.DEFAULT = ScreenState()
                ScreenState.DEFAULT.goBack = true
                FragmentNavigator.navigate()
            }

            1 -> {
                AnalyticsTracker.logFirebaseEvent(owner.requireContext(), "view_map_branches")
                // Unlike action 0, this reuses the existing ScreenState.DEFAULT and overwrites
                // only its fragment and title.
                val navigator = ScreenState.lock
                navigator.setActivity(owner.activity)
                val browseStoresFragment = BranchMapController()
                ScreenState.DEFAULT.fragment = browseStoresFragment
                ScreenState.DEFAULT.title = "_branchesFragment"
                navigator.setMode(1)
                FragmentNavigator.navigate()
            }

            2 -> {
                owner.resetSearch()
                owner.promptForLocation()
                owner.viewModel.isLoading = true
            }

            else -> owner.resetSearch()
        }
    }
}
