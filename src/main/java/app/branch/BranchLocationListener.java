/*
 * Receives location results for the branches screen. It clears the permission-prompt flag and
 * passes each found location to the fragment's updateLocation.
 */
package app.branch;

import android.location.Location;

import androidx.appcompat.widget.AppCompatImageButton;

import com.syneza.syneza.R;

public final class BranchLocationListener extends app.location.LocationHandler {

    public final BranchesFragment fragment;

    public BranchLocationListener(BranchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onLocationFound(Location location) {
        BranchesFragment.BranchesViewModel viewModel = fragment.getViewModel();
        viewModel.permissionPromptShown.setValue(false);

        // The GPS icon swap happens only when a location was already known and isLoading is set.
        // Otherwise only the prompt flag and updateLocation run.
        if (viewModel.lastLocation != null && viewModel.isLoading) {

            AppCompatImageButton clearButton = fragment.clearButton;
            if (clearButton != null) clearButton.setImageResource(R.drawable.ic_gps);

            // Restores the button icon after a delay
            fragment.handler.postDelayed(new DelayedUiUpdate(fragment, 2), 8000);
        }

        fragment.updateLocation(location);
    }

    /**
     * Denial is ignored: the prompt flag keeps its value and no location update is made.
     */
    @Override public final void onPermissionDenied() { }
}
