/*
 * Routes trade card clicks. Code 0 navigates back the same way the settings screen does, and every
 * other code opens the account web page through FragmentNavigator.navigate().
 */
package app.tradecard

import android.app.Activity
import android.view.View
import app.navigation.FragmentNavigator
import app.screen.NavigableHost
import app.screen.ScreenState
import com.syneza.syneza.R
import com.syneza.syneza.network.Networking

/**
 * Click handler for the trade card screen. [action] 0 navigates back, any other
 * value opens the account page.
 */
class TradeCardClickListener(
    val fragment: TradeCardFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // A host that is not a NavigableHost makes this click throw ClassCastException.
                val activity = fragment.activity as Activity
                if (activity is NavigableHost) {
                    ScreenState.instance = activity
                    ScreenState.DEFAULT = ScreenState()
                    ScreenState.DEFAULT.goBack = true
                    FragmentNavigator.navigate()
                } else {
                    throw ClassCastException(
                        "Activity passed to Navigator Builder was not a Navigable."
                    )
                }
            }
            else -> {
                val networking = Networking.getInstance()
                val url = networking?.url("customer/account")
                // The url is null when Networking.getInstance() is null.
                val accountFragment = FragmentNavigator.newWebViewFragment(url, fragment.getString(R.string.title_store_account), "account", 38, false)

                // Unlike the back branch, this reuses the existing ScreenState.DEFAULT rather than
                // replacing it, so fields left on it by earlier navigation, such as goBack, stay
                // as they were. The host is set through ScreenState.lock with mode 1 instead.
                val navigator = ScreenState.lock
                navigator.setActivity(fragment.activity)
                val state = ScreenState.DEFAULT
                state.fragment = accountFragment
                state.title = "_tradeCardFragment"
                navigator.setMode(1)

                FragmentNavigator.navigate()
            }
        }
    }
}
