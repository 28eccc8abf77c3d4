/*
 * Builds an alert dialog with a single list item and a cancel button. Picking the item runs
 * openSettings, which fills the shared ScreenState and then calls FragmentNavigator.navigate.
 */
package app.hub

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.navigation.FragmentNavigator
import app.screen.ScreenState
import app.settings.SettingsFragment
import com.syneza.syneza.R

/**
 * The hub's account menu: leads to the settings screen.
 */
class AccountDialog : DialogFragment() {

    companion object {
        fun newInstance(): AccountDialog = AccountDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_account)
            .setItems(arrayOf<CharSequence>(getString(R.string.title_settings))) { _: android.content.DialogInterface, _: Int -> openSettings() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun openSettings() {
        // The activity, the new screen, the back name and mode 1 are all put in place before
        // navigate is called.
        ScreenState.lock.setActivity(requireActivity())
        ScreenState.DEFAULT.fragment = SettingsFragment()
        ScreenState.DEFAULT.title = "_hubFragment"
        ScreenState.lock.setMode(1)
        FragmentNavigator.navigate()
    }
}
