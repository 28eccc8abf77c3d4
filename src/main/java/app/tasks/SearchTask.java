/*
 * run makes a blocking Geocoder look-up, so it belongs on a worker thread. Every outcome goes back
 * through the fragment's handler, either as a DelayedUiUpdate code or as a lambda that sets the
 * view model's values.
 */
package app.tasks;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import app.branch.BranchesFragment;
import app.branch.DelayedUiUpdate;

import java.io.IOException;
import java.util.List;

/**
 * Looks a typed place up (case 3), off the main thread: a place found becomes the point the
 * branches are sorted from; none found, or a failed look-up, is told to the user.
 */
public final class SearchTask implements Runnable {
    public final BranchesFragment fragment;
    public final String query;
    public final String label;
    public final int kind;

    public SearchTask(BranchesFragment fragment, String query, String label, int kind) {
        this.fragment = fragment;
        this.query = query;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void run() {
        BranchesFragment.BranchesViewModel viewModel = fragment.getViewModel();
        List<Address> found;
        try {
            // Only the first match is asked for, and only that one is used.
            found = new Geocoder(fragment.requireContext()).getFromLocationName(query, 1);
        } catch (IOException | IllegalArgumentException e) {
            // Code 0 is posted when the look-up throws, as against 1 when it finds nothing.
            fragment.handler.post(new DelayedUiUpdate(fragment, 0));
            return;
        }
        if (found == null || found.isEmpty()) {
            fragment.handler.post(new DelayedUiUpdate(fragment, 1));
            return;
        }
        Address address = found.get(0);
        Location location = new Location("geocoder");
        location.setLatitude(address.getLatitude());
        location.setLongitude(address.getLongitude());
        // The values are set on the main thread through this post; label, not query, is kept as
        // searchQuery.
        fragment.handler.post(() -> {
            viewModel.searchQuery = label;
            viewModel.geocodedAddress.setValue(address);
            viewModel.searchLocation.setValue(location);
            viewModel.errorState.setValue(false);
        });
    }
}
