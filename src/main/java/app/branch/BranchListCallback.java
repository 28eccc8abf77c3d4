/*
 * Receives the loaded branch array, caches it in the branches view model and shows it in the list.
 * If fine location permission is already granted, it also asks the fragment for the user's
 * location.
 */
package app.branch;

import android.Manifest;

import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.data.persistence.database.Database;

public final class BranchListCallback extends Database.DatabaseCallback {

    public final BranchesFragment fragment;

    public BranchListCallback(BranchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void callback(Object o) {
        // A null result leaves the cache and list unchanged. A non-null result must be a
        // StoreSummary array, or the cast throws.
        if (o != null) {
            StoreSummary[] result = (StoreSummary[]) o;

            BranchesFragment.BranchesViewModel viewModel = fragment.getViewModel();
            viewModel.branches = result;

            fragment.populateList(result);
            // 0 is PackageManager.PERMISSION_GRANTED; without that grant, no location prompt is
            // made here.
            if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == 0)
                fragment.promptForLocation();
        }
    }
}
