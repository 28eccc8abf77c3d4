package app.branch;

import androidx.appcompat.widget.AppCompatImageButton;

import com.syneza.syneza.R;

public final class DelayedUiUpdate implements Runnable {

    public final int caseId;
    public final BranchesFragment fragment;

    public DelayedUiUpdate(BranchesFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Ids 0 and 1 show a result message; any other id restores the button icon.
        switch (caseId) {
        case 0: medicineResults();
            break;

        case 1: branchResultsWatermark(fragment);
            break;

        default:
            // The fragment may be detached by the time the delay ends, and then the icon is left
            // alone.
            if (fragment.isAdded()) {
                AppCompatImageButton clearButton = fragment.clearButton;

                if (clearButton != null) {
                    clearButton.setImageResource(R.drawable.ic_branch_white_24dp);
                }
            }
        }
    }

    /**
     * Resets the state flag and shows the community results message.
     */
    private void medicineResults() {
        // A fragment detached by the time the update runs has no state or message to update.
        if (!fragment.isAdded()) return;
        // Cleared first because SearchEditorListener starts no new search while errorState is
        // TRUE.
        fragment.getViewModel().errorState.postValue(Boolean.FALSE);

        String message = fragment.getString(R.string.address_community_results);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        fragment.showErrorDialog(message);

    }

    /**
     * Resets the state flag and shows the local results message.
     */
    private void branchResultsWatermark(BranchesFragment fragment) {
        if (!fragment.isAdded()) return;
        // Same reset as medicineResults, followed by the local results message.
        fragment.getViewModel().errorState.postValue(Boolean.FALSE);

        String message = fragment.getString(R.string.address_local_results);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        fragment.showErrorDialog(message);
    }
}
