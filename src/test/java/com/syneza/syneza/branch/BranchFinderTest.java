/*
 * Exercises the branch finder after a sign-in that fetched and stored the branches: the list by
 * name, sorting by distance from the device or from a searched place, pull to refresh, and the map
 * with its info sheet. Every test goes through openBranches, which signs in, waits for the stored
 * branches, taps the hub's branches button and waits for five list items. The @Config shadow takes
 * the place of geocoding, so a search finds only places a test adds, and deviceAt feeds a fix
 * through the shadow LocationManager. List order is read through names, which stars the header
 * row.
 */
package com.syneza.syneza.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.branch.BranchDetailFragment;
import app.branch.BranchInfoSheet;
import app.branch.BranchMapController;
import app.branch.BranchesFragment;
import app.branch.StoreHeaderType;
import app.branch.StoreItemType;
import app.hub.HubFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.syneza.syneza.AppDriver;
import com.syneza.syneza.R;
import com.syneza.syneza.TestServer;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.GeocodingService;

/** The branch finder, opened from the hub after a sign-in that stored the branches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocodingService.class)
public class BranchFinderTest {
    AppDriver app;

    BranchesFragment openBranches() {
        app = AppDriver.signIn("raj.plumber@example.com");
        HubFragment hub = app.waitForScreen(HubFragment.class);
        // The branches are stored by a background fetch that the sign-in starts, so the tap waits
        // for the stored timestamp; the list is then expected to hold all five branches.
        app.waitForBranchesStored();
        hub.getView().findViewById(R.id.hub_button_branches).performClick();
        BranchesFragment branches = app.waitForScreen(BranchesFragment.class);
        app.waitFor("list", () -> branches.getViewModel().items.size() == 5);
        return branches;
    }

    static List<String> names(BranchesFragment branches) {
        List<String> names = new ArrayList<>();
        for (ListItem item : branches.getViewModel().items) {
            // Each item is either a header or a store row, and any other type would fail the cast;
            // the header, which holds the nearest branch after a sort, gets a leading star so
            // tests can check it as a string.
            names.add(item instanceof StoreHeaderType ? "*" + ((StoreHeaderType) item).branch.getName() : ((StoreItemType) item).branch.getName());
        }
        return names;
    }

    static void deviceAt(double latitude, double longitude) {
        // The permission is granted and the GPS provider enabled before the fix is simulated, so a
        // request for GPS updates can receive it; calling this again delivers a fresh fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis() - 60_000); // a fix a minute old is fresh enough
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void theListShowsAllBranchesByNameAndARowOpensItsDetails() {
        BranchesFragment branches = openBranches();
        assertEquals(List.of("Birmingham Tyseley", "Coventry", "Leicester", "Milton Keynes", "Northampton"), names(branches));

        // Row 2 in name order is Leicester; its address is waited for before the phone, manager
        // and hours fields are read.
        app.tapRow(branches.getView().findViewById(R.id.branch_list), 2);
        BranchDetailFragment detail = app.waitForScreen(BranchDetailFragment.class);
        TextView address = detail.getView().findViewById(R.id.text_address);
        app.waitFor("details", () -> address.getText().toString().contains("Meridian Trade Park"));
        assertEquals("Tel: 01632 960102", ((TextView) detail.getView().findViewById(R.id.text_phone)).getText().toString());
        assertEquals("Manager: Priya Shah", ((TextView) detail.getView().findViewById(R.id.text_manager)).getText().toString());
        android.view.ViewGroup hours = detail.getView().findViewById(R.id.opening_hours_container);
        assertEquals("Monday | 07:00 - 17:00", ((TextView) hours.getChildAt(0).findViewById(R.id.text_day)).getText() + " | "
                + ((TextView) hours.getChildAt(0).findViewById(R.id.text_hours)).getText());
    }

    @Test
    public void locateMeSortsByDistanceWithTheNearestAsTheHeader() {
        BranchesFragment branches = openBranches();
        deviceAt(52.21, -0.88); // Northampton
        branches.getView().findViewById(R.id.button_locate).performClick();
        // Advances the main looper's clock by four seconds so timed work started by the tap can
        // run before the sort is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        // With the device at Northampton's coordinates, Northampton is nearest and becomes the
        // starred header.
        app.waitFor("sorted", () -> names(branches).get(0).equals("*Northampton"));
        // a branch without coordinates goes last
        assertEquals("Milton Keynes", names(branches).get(4));
        EditText search = branches.getView().findViewById(R.id.search_field);
        assertEquals("All branches", search.getText().toString());
        // the first edit leaves the near-me mode and clears the field
        search.setText("All branche");
        assertEquals("", search.getText().toString());
        assertFalse(branches.getViewModel().isLoading);

        // locating again: the GPS icon shows with the fix and the branch icon returns after 8 s
        branches.getView().findViewById(R.id.button_locate).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        // This time the fix arrives four seconds after the tap, so the GPS icon has to appear in
        // response to the fix itself.
        deviceAt(52.21, -0.88);
        app.waitFor("gps icon", () -> shadowOf(branches.clearButton.getDrawable()).getCreatedFromResId() == R.drawable.ic_gps);
        // Nine seconds passes the eight-second timer, after which the button must show the branch
        // icon again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        assertEquals(R.drawable.ic_branch_white_24dp, shadowOf(branches.clearButton.getDrawable()).getCreatedFromResId());
        RecyclerView list = branches.getView().findViewById(R.id.branch_list);
        list.scrollToPosition(0);
        app.tapRow(list, 1);
        app.waitForScreen(BranchDetailFragment.class);
        app.activity.getOnBackPressedDispatcher().onBackPressed();
        BranchesFragment again = app.waitForScreen(BranchesFragment.class);
        // The list screen is fetched again after back, and its order must still start with a
        // starred header.
        app.waitFor("header", () -> names(again).size() == 5 && names(again).get(0).startsWith("*"));
        RecyclerView shown = again.getView().findViewById(R.id.branch_list);
        // Measuring with unspecified specs, then laying out at 1080 × 1920, makes the adapter bind
        // view holders, since nothing draws the screen under the test.
        shown.measure(0, 0);
        shown.layout(0, 0, 1080, 1920);
        shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.call_button).performClick();
        // The call button on the header row must start a dial intent, which the shadow application
        // records rather than launching.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    @Test
    public void searchingAPlaceSortsFromItAndClearingRestoresTheList() {
        BranchesFragment branches = openBranches();
        // Registers the place with the geocoding shadow; the unregistered name searched later gets
        // no result.
        GeocodingService.addPlace("Leicester", 52.63, -1.13);
        EditText search = branches.getView().findViewById(R.id.search_field);
        search.setText("Leicester");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor("sorted from the place", () -> names(branches).get(0).equals("*Leicester"));

        branches.getView().findViewById(R.id.button_all).performClick();
        app.waitFor("all again", () -> names(branches).get(0).equals("Birmingham Tyseley"));
        assertNull(branches.getViewModel().geocodedAddress.getValue());

        search.setText("Nowhere-on-earth");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A failed look-up is reported in a dialog whose message is the address_local_results
        // string; the wait reads the most recent dialog.
        app.waitFor("no results", () -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && app.activity.getString(R.string.address_local_results).contentEquals(message.getText());
        });

        // a look-up that ends after the user has left the screen shows nothing
        app.activity.getOnBackPressedDispatcher().onBackPressed();
        app.waitForScreen(HubFragment.class);
        // Both variants run by hand on the fragment that has left the screen; the test passes only
        // if neither throws.
        new app.branch.DelayedUiUpdate(branches, 1).run();
        new app.branch.DelayedUiUpdate(branches, 0).run();
    }

    @Test
    public void pullToRefreshFetchesTheBranchesAndStopsTheSpinner() {
        BranchesFragment branches = openBranches();
        long before = AppUtils.getEncryptedPreferences(app.activity).getLong("_lastBranchUpdate", 0);
        // The spinner is switched on as a swipe would, then the refresh listener is called
        // directly instead of simulating the gesture.
        branches.refreshLayout.setRefreshing(true);
        new app.refresh.RefreshHandler(branches).onRefresh();
        // A refetch rewrites the stored timestamp, so a value greater than the one read before
        // shows the fetch ran; the spinner must then stop.
        app.waitFor("refetched", () -> AppUtils.getEncryptedPreferences(app.activity).getLong("_lastBranchUpdate", 0) > before);
        app.waitFor("spinner stopped", () -> !branches.refreshLayout.isRefreshing());
    }

    @Test
    public void theMapShowsAMarkerPerLocatedBranchAndAMarkerOpensTheInfoSheet() {
        BranchesFragment branches = openBranches();
        branches.getView().findViewById(R.id.button_map).performClick();
        BranchMapController map = app.waitForScreen(BranchMapController.class);
        SupportMapFragment mapFragment = (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.google_map_fragment);
        // Four markers for five branches: the branch without coordinates, which sorts last by
        // distance, gets none.
        app.waitFor("markers", () -> map.googleMap != null && map.googleMap.getMarkers().size() == 4);
        GoogleMap googleMap = map.googleMap;
        Marker coventry = null;
        for (Marker marker : googleMap.getMarkers()) {
            // Markers are titled with region and postcode, so Coventry is found by that title
            // rather than by its name.
            if (marker.getTitle().equals("West Midlands, CV6 5AB")) coventry = marker;
        }
        assertTrue(googleMap.performMarkerClick(coventry));
        // Draining the looper commits the info sheet, which is looked up by tag among the map
        // screen's child fragments.
        app.screen();
        BranchInfoSheet sheet = (BranchInfoSheet) map.getChildFragmentManager().findFragmentByTag("_BranchDetailBottomSheet");
        app.waitFor("sheet filled", () -> sheet.nameView != null && "Coventry".contentEquals(sheet.nameView.getText()));
        assertEquals("01632 960101", sheet.phoneView.getText().toString());
        sheet.getView().findViewById(R.id.button_details).performClick();
        app.waitForScreen(BranchDetailFragment.class);
        assertFalse(mapFragment == null);
    }
}
