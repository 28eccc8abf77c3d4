package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.branch.BranchesFragment
import com.syneza.syneza.activity.MainActivity

/**
 * Pull to refresh on the branch list: fetches the branches again, whatever their age; the spinner
 * shows while the fetch runs.
 */
class RefreshHandler(val owner: BranchesFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val activity = owner.requireActivity() as MainActivity
        // The return value of refreshBranchIfStale is what drives loadingState.
        owner.viewModel.loadingState.value = activity.refreshBranchIfStale(true)
    }
}
