/*
 * Handles one button of the branch detail screen, picked by the action number given at
 * construction. The fragment's branch is read again on every tap, so for actions 1 to 3 a tap made
 * before the branch is loaded does nothing.
 */
package app.branch

import android.content.Intent
import android.net.Uri
import android.view.View
import app.navigation.FragmentNavigator
import app.screen.ScreenState
import com.syneza.syneza.R
import com.syneza.syneza.util.AppUtils

/**
 * The branch detail screen's buttons: 0 back, 1 report a problem with the details (e-mail to the
 * branch), 2 call the branch, 3 e-mail the branch.
 */
class BranchDetailClickListener(private val fragment: BranchDetailFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val branch = fragment.branch
        when (action) {
            0 -> {
                ScreenState.lock.setActivity(fragment.activity)
                ScreenState.DEFAULT.goBack = true
                FragmentNavigator.navigate()
            }
            // Each contact action needs its matching field. When the branch or that field is null,
            // the tap is ignored.
            1 -> if (branch?.email != null) {
                AppUtils.sendEmail(fragment.requireContext(), branch.email, fragment.getString(R.string.report_subject, branch.name))
            }
            2 -> if (branch?.telephone != null) {
                fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + branch.telephone)))
            }
            else -> if (branch?.email != null) {
                // Action 3 and every action number other than 0, 1 and 2 end up here.
                AppUtils.openMailto(fragment.requireContext(), branch.email, branch.name)
            }
        }
    }
}
