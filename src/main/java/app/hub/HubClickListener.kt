/*
 * Turns a tap on one of the hub's buttons into an action chosen by the integer code it was built
 * with. Codes 1 to 4, and any other value except 0, each build a screen fragment. That fragment is
 * stored with the activity in ScreenState, the mode and title are set, and then
 * FragmentNavigator.navigate() is called. Code 0 asks for the fine location permission instead.
 * HubFragment passes 1 to 5 for its buttons and 0 for its permission button, so 5 reaches openShop
 * through the else branch.
 */
package app.hub

import android.Manifest
import android.view.View
import app.branch.BranchesFragment
import app.calculator.CalculatorsFragment
import app.navigation.FragmentNavigator
import app.screen.ScreenState
import app.tradecard.TradeCardFragment
import com.syneza.syneza.R
import com.syneza.syneza.activity.MainActivity
import com.syneza.syneza.network.Networking
import com.syneza.syneza.util.AnalyticsTracker

class HubClickListener(
    private val fragment: HubFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fetchLocationWithRationale()
            1 -> openCalculators()
            2 -> openTradeCard()
            3 -> openProjects()
            4 -> openBranches()
            else -> openShop()
        }
    }

    /**
     * Passes the permission, a rationale string and a PermissionCallback bound to the fragment to
     * MainActivity; the cast throws ClassCastException if the host activity is of another type.
     */
    private fun fetchLocationWithRationale() {
        val activity = fragment.requireActivity() as MainActivity

        activity.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            fragment.getString(R.string.rationale_location),
            PermissionCallback(fragment)
        )
    }

    private fun openCalculators() {
        // Each navigation method follows the same order: set the activity, assign the new fragment
        // to ScreenState.DEFAULT, set mode 1 and the title, and only then navigate, so navigate()
        // sees the values just written.
        val screenState = ScreenState.lock
        screenState.setActivity(fragment.activity)
        val calculatorsFragment = CalculatorsFragment()
        ScreenState.DEFAULT.fragment = calculatorsFragment
        screenState.setMode(1)
        ScreenState.DEFAULT.title = "_hubFragment"
        FragmentNavigator.navigate()
    }

    private fun openTradeCard() {
        // The nullable cast lets a detached fragment (activity null) skip the token refresh, but
        // requireContext below still throws in that case, and a non-null activity of another type
        // throws here.
        val mainActivity = fragment.activity as MainActivity?
        mainActivity?.refreshCustomerToken()
        val context = fragment.requireContext()
        AnalyticsTracker.logFirebaseEvent(context, "trade_card")
        val screenState = ScreenState.lock
        screenState.setActivity(fragment.activity)
        val tradeCardFragment = TradeCardFragment()
        ScreenState.DEFAULT.fragment = tradeCardFragment
        screenState.setMode(1)
        ScreenState.DEFAULT.title = "_hubFragment"
        FragmentNavigator.navigate()
    }

    private fun openProjects() {
        val sharedInstance = ScreenState.lock
        sharedInstance.setActivity(fragment.activity)
        // url is called only when Networking has an instance; otherwise projectUrl is null and is
        // passed on as null.
        val projectUrl = Networking.getInstance()?.url("projects")
        val projectsTitle = fragment.getString(R.string.projects_title)
        val projectsFragment = FragmentNavigator.newWebViewFragment(
            projectUrl,
            projectsTitle,
            "project_lists",
            38,
            false
        )
        ScreenState.DEFAULT.fragment = projectsFragment
        sharedInstance.setMode(1)
        ScreenState.DEFAULT.title = "_hubFragment"
        FragmentNavigator.navigate()
    }

    private fun openBranches() {
        val context = fragment.requireContext()
        AnalyticsTracker.logFirebaseEvent(context, "branches")
        val screenState = ScreenState.lock
        screenState.setActivity(fragment.activity)
        val newBranchesFragment = BranchesFragment()
        ScreenState.DEFAULT.fragment = newBranchesFragment
        screenState.setMode(1)
        ScreenState.DEFAULT.title = "_hubFragment"
        FragmentNavigator.navigate()
    }

    private fun openShop() {
        val mainActivity = fragment.activity as MainActivity?
        mainActivity?.refreshCustomerToken()
        val shopUrl = Networking.getInstance()
            ?.url("")
        val shopTitle = fragment.getString(R.string.shop_title)

        val webViewFragment = FragmentNavigator.newWebViewFragment(
            shopUrl,
            shopTitle,
            "shop",
            38,
            false
        )
        val screenState = ScreenState.lock
        screenState.setActivity(fragment.activity)
        ScreenState.DEFAULT.fragment = webViewFragment
        screenState.setMode(1)
        ScreenState.DEFAULT.title = "_hubFragment"
        FragmentNavigator.navigate()
    }
}
