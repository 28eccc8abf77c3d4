/*
 * Routes settings clicks by action code. Codes 0 and 1 both register the host activity on
 * ScreenState and replace ScreenState.DEFAULT with a fresh ScreenState. They then set either
 * goBack or the target fragment and title on it, and call FragmentNavigator.navigate(), so those
 * fields must be set before that call. Any other code shows a confirm dialog whose OK button is
 * LogoutConfirmListener.
 */
package app.settings

import android.app.Activity
import android.view.View
import app.callbacks.DismissDialogListener
import androidx.appcompat.app.AlertDialog
import app.navigation.FragmentNavigator
import app.screen.NavigableHost
import app.screen.ScreenState
import com.syneza.syneza.R
import com.syneza.syneza.network.Networking

/**
 * Click handler for the settings screen. [action] 0 navigates back, 1 opens the
 * account page, any other value asks for sign-out confirmation.
 */
class SettingsItemClickListener(
    val fragment: SettingsFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = fragment.activity as Activity
                // The host must implement NavigableHost; any other activity makes the click throw
                // ClassCastException instead of navigating.
                if (activity is NavigableHost) {
                    ScreenState.instance = activity
                    // A new state object is made on each click, so flags from an earlier
                    // navigation, such as goBack, do not carry over.
                    ScreenState.DEFAULT = ScreenState()
                    ScreenState.DEFAULT.goBack = true
                    FragmentNavigator.navigate()
                } else {
                    throw ClassCastException(
                        "Activity passed to Navigator Builder was not a Navigable."
                    )
                }
            }
            1 -> {
                val networking = Networking.getInstance()
                // This is null when Networking.getInstance() is null, and it is passed to
                // createWebFragment unchanged.
                val url = networking?.url("customer/account")
                val accountFragment = FragmentNavigator.newWebViewFragment(url, fragment.getString(R.string.title_store_account), "your_account", 38, false)
                val activity = fragment.activity as Activity
                if (activity is NavigableHost) {
                    ScreenState.instance = activity
                    ScreenState.DEFAULT = ScreenState()
                    val state = ScreenState.DEFAULT
                    state.fragment = accountFragment
                    // Sets title to the literal "_settingsFragment" rather than to a resource
                    // string.
                    state.title = "_settingsFragment"
                    FragmentNavigator.navigate()
                } else {
                    throw ClassCastException(
                        "Activity passed to Navigator Builder was not a Navigable."
                    )
                }
            }
            else -> {
                // Uses the fragment's context, which throws IllegalStateException if the fragment
                // is no longer attached.
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle(fragment.getString(R.string.title_sign_out))
                builder.setMessage(fragment.getString(R.string.message_sign_out_confirm))
                // Only the positive button leads to sign-out; cancel goes to
                // DismissDialogListener.
                builder.setPositiveButton(fragment.getString(R.string.action_okay), LogoutConfirmListener(fragment))
                builder.setNegativeButton(android.R.string.cancel, DismissDialogListener(7))
                builder.show()
            }
        }
    }
}
