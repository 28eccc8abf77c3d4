/*
 * Turns dismissal of a dialog into a back press on the detail fragment's host activity, so closing
 * the dialog navigates back.
 */
package app.branch;

import android.content.DialogInterface;

public final class BranchDismissListener implements DialogInterface.OnDismissListener {

    public final BranchDetailFragment fragment;

    public BranchDismissListener(BranchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.requireActivity().onBackPressed();
    }
}
