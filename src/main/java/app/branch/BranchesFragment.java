/*
 * Lists branches from the database and reorders them by distance when a reference point exists.
 * onCreateView binds the views and wires the numbered button listeners, the search watchers, the
 * refresh handler and four live-data observers, then starts a load. The load's callback is handed
 * this fragment. populateList turns a branch array into the view model's items and notifies the
 * adapter. updateLocation and resetSearch run it again from the stored branches once they exist.
 * Shared state lives in the view model, so it outlasts re-creation of the view.
 */
package app.branch;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CallbackObserver;
import app.refresh.RefreshHandler;

import com.syneza.syneza.R;
import com.syneza.syneza.activity.MainActivity;
import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.util.AnalyticsTracker;
import com.syneza.syneza.util.ListItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The branch finder: every branch by name, or by distance from the device or from a searched
 * place, the nearest one as the header. Pull to refresh fetches the branches again.
 */
public final class BranchesFragment extends Fragment {

    /**
     * Reached through getViewModel, so listeners and callbacks that call it all share this one
     * instance.
     */
    public static final class BranchesViewModel extends ViewModel {
        /**
         * Only a non-null array here lets updateLocation and resetSearch rebuild the list.
         */
        public StoreSummary[] branches;
        /**
         * Updated only while no searched place is set, and populateList uses it only in that case.
         */
        public Location lastLocation;
        /** Near-me mode: set by the locate button, cleared by a typed search. */
        public boolean isLoading;
        public String searchQuery;
        public final List<ListItem> items = new ArrayList<>();
        public final MutableLiveData<Boolean> permissionPromptShown = new MutableLiveData<>(false);
        /** True while a place search runs. */
        public final MutableLiveData<Boolean> errorState = new MutableLiveData<>(false);
        public final MutableLiveData<Address> geocodedAddress = new MutableLiveData<>(null);
        public final MutableLiveData<Location> searchLocation = new MutableLiveData<>(null);
        public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    }

    public AppCompatEditText searchField;
    public AppCompatImageButton clearButton;
    public View progressBar;
    public TextView statusText;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Groups thousands and shows at most two decimals with the default locale's symbols: 1234.5
     * gives 1,234.5 and 12.0 gives 12.
     */
    public final NumberFormat distanceFormat = new DecimalFormat("#,##0.##");
    private BranchesAdapter adapter;

    /**
     * ViewModelProvider keyed on this fragment returns the same instance on every call for as long
     * as the fragment lives.
     */
    public BranchesViewModel getViewModel() {
        return new ViewModelProvider(this).get(BranchesViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branches, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.text_title)).setText(R.string.title_branches);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 0));
        view.findViewById(R.id.button_map).setOnClickListener(new ButtonClickListener(this, 1));
        // The locate button is kept in the clearButton field.
        clearButton = view.findViewById(R.id.button_locate);
        clearButton.setOnClickListener(new ButtonClickListener(this, 2));
        view.findViewById(R.id.button_all).setOnClickListener(new ButtonClickListener(this, 3));
        searchField = view.findViewById(R.id.search_field);
        searchField.addTextChangedListener(new BranchSearchWatcher(this));
        searchField.setOnEditorActionListener(new SearchEditorListener(this));
        progressBar = view.findViewById(R.id.search_progress);
        statusText = view.findViewById(R.id.text_status);
        emptyView = view.findViewById(R.id.status_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshHandler(this));

        adapter = new BranchesAdapter(this);
        RecyclerView list = view.findViewById(R.id.branch_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);

        BranchesViewModel viewModel = getViewModel();
        // Each live-data value goes to a UiStateHandler told apart by 0 to 3. Observing with the
        // view lifecycle owner detaches the observers when the view is destroyed.
        viewModel.errorState.observe(getViewLifecycleOwner(), new CallbackObserver(new UiStateHandler(this, 0), 0));
        viewModel.geocodedAddress.observe(getViewLifecycleOwner(), new CallbackObserver(new UiStateHandler(this, 1), 0));
        viewModel.searchLocation.observe(getViewLifecycleOwner(), new CallbackObserver(new UiStateHandler(this, 2), 0));
        viewModel.loadingState.observe(getViewLifecycleOwner(), new CallbackObserver(new UiStateHandler(this, 3), 0));
        // A fetch started here or elsewhere ends: the spinner stops and the stored list is read
        // again, after the fetched branches are stored (posted, so it queues behind them).
        ((MainActivity) requireActivity()).getMainViewModel().isUpdatingBranches.observe(getViewLifecycleOwner(), updating -> {
            // Only false counts as the end of a fetch. True and null are ignored.
            if (Boolean.FALSE.equals(updating)) {
                viewModel.loadingState.setValue(false);
                handler.post(this::loadBranches);
            }
        });
        loadBranches();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView(requireContext(), "branches");
    }

    private void loadBranches() {
        Database database = Database.Companion.getInstance();
        // isAdded guards the posted call, which can run after the fragment is detached.
        if (database != null && isAdded()) {
            database.enqueue(new AllBranchesLoader(), new BranchListCallback(this));
        }
    }

    /**
     * Lists the branches: by distance from the searched place or the device when one is known
     * (the nearest as the header), otherwise by name.
     */
    public void populateList(StoreSummary[] branches) {
        BranchesViewModel viewModel = getViewModel();
        viewModel.items.clear();
        Address place = viewModel.geocodedAddress.getValue();
        Location from = viewModel.lastLocation;
        // A searched place wins over the device fix. With neither, origin stays null and no
        // distances are used.
        double[] origin = place != null ? new double[] { place.getLatitude(), place.getLongitude() }
                : from != null ? new double[] { from.getLatitude(), from.getLongitude() } : null;
        // Copying into an ArrayList lets the sort reorder the list without touching the caller's
        // array. The distances are still written onto the shared branch objects.
        List<StoreSummary> sorted = new ArrayList<>(Arrays.asList(branches));
        for (StoreSummary branch : sorted) {
            // Without an origin every distance is reset to null, so values from an earlier origin
            // do not linger.
            branch.setDistance(origin != null ? distance(origin, branch) : null);
        }
        if (origin != null) {
            // Branches without a distance sort to the end. List.sort is stable, so those keep
            // their array order among themselves: distances 900, null, 300 become 300, 900, null.
            sorted.sort(Comparator.comparing(StoreSummary::getDistance, Comparator.nullsLast(Comparator.naturalOrder())));
        }
        for (int i = 0; i < sorted.size(); i++) {
            StoreSummary branch = sorted.get(i);
            // The first row becomes the header only when it has a distance. With no origin, or
            // with no branch that has coordinates, every row is a plain item in input order.
            viewModel.items.add(i == 0 && origin != null && branch.getDistance() != null ? new StoreHeaderType(branch) : new StoreItemType(branch));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Metres from the origin to the branch, or null when the branch has no coordinates. */
    private static Float distance(double[] origin, StoreSummary branch) {
        try {
            float[] result = new float[1];
            // Double.parseDouble throws NullPointerException for a missing coordinate and
            // NumberFormatException for unparsable text. Both cases become null below.
            Location.distanceBetween(origin[0], origin[1], Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()), result);
            return result[0];
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** Asks for the device location (and the permission when needed); fixes come to updateLocation. */
    public void promptForLocation() {
        // Records in the view model that the prompt was asked for, before MainActivity's request
        // runs.
        getViewModel().permissionPromptShown.setValue(true);
        ((MainActivity) requireActivity()).fetchLocationWithPermission(getString(R.string.rationale_location),
                getString(R.string.permission_location_denied), new BranchLocationListener(this));
    }

    /** A new reference point: the device's fix, unless a searched place is shown. */
    public void updateLocation(Location location) {
        BranchesViewModel viewModel = getViewModel();
        // A searched place keeps its role as the reference point, and the device fix is dropped
        // while one is set.
        if (viewModel.geocodedAddress.getValue() == null) {
            viewModel.lastLocation = location;
        }
        if (viewModel.isLoading && searchField != null) {
            searchField.setText(R.string.branch_all);
        }
        // Before the first load there is nothing to list, so the fix is only stored.
        if (viewModel.branches != null) {
            populateList(viewModel.branches);
        }
    }

    /** Back to the list of all branches. */
    public void resetSearch() {
        BranchesViewModel viewModel = getViewModel();
        viewModel.searchQuery = null;
        // Clearing the place sends populateList back to the device fix, or to input order when no
        // fix is known.
        viewModel.geocodedAddress.setValue(null);
        viewModel.errorState.setValue(false);
        if (searchField != null) {
            // Setting the text also reaches the attached BranchSearchWatcher.
            searchField.setText("");
        }
        if (viewModel.branches != null) {
            populateList(viewModel.branches);
        }
    }

    public void showErrorDialog(String message) {
        // Skipped when the fragment is not attached, since requireContext would throw.
        if (isAdded()) {
            new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
