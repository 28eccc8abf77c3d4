/*
 * Handles the sign-out dialog's confirm button: it closes the dialog, then passes false to the
 * hosting MainActivity's setSignOutState.
 */
package app.settings

import android.content.DialogInterface
import com.syneza.syneza.activity.MainActivity

class LogoutConfirmListener(val fragment: SettingsFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val activity = fragment.requireActivity() as MainActivity
        activity.setSignOutState(false)
    }
}
