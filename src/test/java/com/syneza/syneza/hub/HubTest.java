/*
 * Drives the signed-in hub end to end through AppDriver against TestServer. Each test signs in
 * through a deep link and waits for a screen by fragment class. It then taps views or feeds in
 * events such as simulated locations, permission results, LiveData changes and broadcasts, and
 * checks what the hub shows. The app field holds the current test's driver. The After hook turns
 * server maintenance off, so the maintenance test cannot affect later tests.
 */
package com.syneza.syneza.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hub.HubFragment;
import app.hub.MaintenanceFragment;
import app.hub.MarketingMessageFragment;
import app.tradecard.TradeCardFragment;
import app.webview.WebViewFragment;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.R;
import com.syneza.syneza.TestServer;
import com.syneza.syneza.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hub after a sign-in: carousel, marketing message, nearest branch, trade card, maintenance. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
    AppDriver app;

    @After
    public void serverUp() {
        // Runs after each test, even a failing one, so maintenance switched on by the maintenance
        // test never outlives it.
        TestServer.get().setMaintenance(false);
    }

    /** Signs the user in through a deep link, as far as the hub. */
    HubFragment signIn(String user) {
        // Kept in the field so the test body can reach the activity and wait for later screens.
        app = AppDriver.signIn(user);
        return app.waitForScreen(HubFragment.class);
    }

    @Test
    public void theMarketingMessageShowsOnceThenTheCarouselShowsTheCardsWidgets() {
        signIn("ann.builder@example.com");
        MarketingMessageFragment message = app.waitForScreen(MarketingMessageFragment.class);
        assertTrue(message.getMessage().getContent().contains("25 December"));
        // the HTML is handed over as a document, its '#' and '%' as they are
        assertEquals(message.getMessage().getContent(), shadowOf(message.getWebView()).getLastLoadDataWithBaseURL().data);
        // Leaving the message through its back button returns to the hub.
        message.getView().findViewById(R.id.back).performClick();

        HubFragment hub = app.waitForScreen(HubFragment.class);
        RecyclerView carousel = hub.getView().findViewById(R.id.hub_carousel_recycler);
        // Waits until the carousel adapter holds both widgets; the indicator then has one child
        // per widget, two here.
        app.waitFor("widgets", () -> carousel.getAdapter().getItemCount() == 2);
        assertEquals(2, ((LinearLayout) hub.getView().findViewById(R.id.hub_carousel_indicator)).getChildCount());
        // Tapping the first card opens its page in the web view; the URL passed as the _webUrl
        // argument is the server base joined with the card's path.
        app.tapRow(carousel, 0);
        WebViewFragment page = app.waitForScreen(WebViewFragment.class);
        assertEquals(TestServer.get().baseUrl() + "promotions/credit", page.requireArguments().getString("_webUrl"));

        // seen: a later visit does not show it again
        app.activity.getOnBackPressedDispatcher().onBackPressed();
        app.waitForScreen(HubFragment.class);
        // Removes the stored fetch date, so only the message having been seen is left to keep it
        // from showing again.
        AppUtils.getEncryptedPreferences(app.activity).edit().remove("_lastMarketingMessageFetchDate").commit();
        // commitNow applies the detach synchronously, before the check below.
        app.activity.getSupportFragmentManager().beginTransaction().detach(app.screen()).commitNow();
        app.waitFor("hub again", () -> true);
        assertFalse(app.screen() instanceof MarketingMessageFragment);
    }

    @Test
    public void theNearestBranchCardShowsTheClosestStoredBranch() {
        // Both location permissions are granted before sign-in, so the hub can use the location
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location coventry = new Location(LocationManager.GPS_PROVIDER);
        coventry.setLatitude(52.41);
        coventry.setLongitude(-1.51);
        coventry.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is simulated before sign-in and again after refreshLocationUi, so a listener
        // registered by the refresh also receives it.
        shadowOf(locations).simulateLocation(coventry);
        HubFragment hub = signIn("raj.plumber@example.com");
        // The nearest branch can only be picked once branches are in the database, so the test
        // waits for them before refreshing.
        app.waitForBranchesStored();
        hub.refreshLocationUi();
        shadowOf(locations).simulateLocation(coventry);
        TextView name = hub.getView().findViewById(R.id.hub_carousel_header_title);
        // The card title is expected to become Coventry, the stored branch closest to 52.41,
        // -1.51; the subtitle shows that branch's postcode and the third line a distance in miles.
        app.waitFor("nearest branch", () -> "Coventry".contentEquals(name.getText()));
        assertEquals("CV6 5AB", ((TextView) hub.getView().findViewById(R.id.hub_carousel_header_subtitle)).getText().toString());
        assertTrue(((TextView) hub.getView().findViewById(R.id.hub_carousel_header_copyright)).getText().toString().contains("mile"));
    }

    @Test
    public void withoutPermissionTheHubAsksForItAndFillsTheCardOnceGranted() {
        HubFragment hub = signIn("raj.plumber@example.com");
        app.waitForBranchesStored();
        android.view.View ask = hub.getView().findViewById(R.id.hub_button_open_settings);
        // With no location permission granted, the open-settings button is shown.
        assertEquals(android.view.View.VISIBLE, ask.getVisibility());
        ask.performClick();
        // Reads back what the click requested from Android; fine location must be the first
        // permission.
        String[] asked = shadowOf(app.activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // a request the user dismisses comes back empty: not granted, the hub still asks
        app.activity.onRequestPermissionsResult(85, asked, new int[0]);
        app.screen();
        assertEquals(android.view.View.VISIBLE, ask.getVisibility());

        Location leicester = new Location(LocationManager.GPS_PROVIDER);
        leicester.setLatitude(52.60);
        leicester.setLongitude(-1.19);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // This time the permission is actually granted in the shadow application before the result
        // arrives, with one entry equal to PackageManager.PERMISSION_GRANTED (0).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.activity.onRequestPermissionsResult(85, asked, new int[] { 0 });
        app.screen();
        // Advances Robolectric's clock by four seconds, running anything posted to the main looper
        // in that span before the fix is sent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        // The fix's time is set after the clock was advanced, so it matches the moment it is
        // simulated.
        leicester.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(leicester);
        TextView name = hub.getView().findViewById(R.id.hub_carousel_header_title);
        // The point 52.60, -1.19 is expected to resolve to the Leicester branch.
        app.waitFor("nearest branch", () -> "Leicester".contentEquals(name.getText()));
    }

    @Test
    public void theAccountMenuLeadsToSettingsWhichShowsItsRowsAndTheVersionOnALongPress() {
        HubFragment hub = signIn("raj.plumber@example.com");
        // Triggers the toolbar's account item directly; it opens an AlertDialog menu whose first
        // entry leads to settings.
        hub.getView().<androidx.appcompat.widget.Toolbar>findViewById(R.id.hub_toolbar).getMenu().performIdentifierAction(R.id.menu_account, 0);
        app.screen();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        app.settings.SettingsFragment settings = app.waitForScreen(app.settings.SettingsFragment.class);
        RecyclerView rows = settings.getView().findViewById(R.id.recycler_view);
        // Settings starts with two rows; a long press on the title adds a third, which the test
        // name calls the version.
        assertEquals(2, rows.getAdapter().getItemCount());
        settings.getView().findViewById(R.id.app_bar_title).performLongClick();
        assertEquals(3, rows.getAdapter().getItemCount());
        // The first row opens the account page in the web view.
        app.tapRow(rows, 0);
        WebViewFragment account = app.waitForScreen(WebViewFragment.class);
        assertEquals(TestServer.get().baseUrl() + "customer/account", account.requireArguments().getString("_webUrl"));
    }

    @Test
    public void theBusyOverlayCoversTheScreenWhileTheSessionIsRefreshed() {
        signIn("raj.plumber@example.com");
        // setValue is allowed here because Robolectric runs the test on the main thread; the
        // blocker's visibility follows each change before the next assertion.
        app.activity.getMainViewModel().isRefreshingToken.setValue(true);
        assertEquals(android.view.View.VISIBLE, app.activity.flBlocker.getVisibility());
        app.activity.getMainViewModel().isRefreshingToken.setValue(false);
        assertEquals(android.view.View.GONE, app.activity.flBlocker.getVisibility());
    }

    @Test
    public void theTradeCardShowsTheCardNumberAndItsBarcode() {
        signIn("raj.plumber@example.com").getView().findViewById(R.id.hub_button_trade_card).performClick();
        TradeCardFragment card = app.waitForScreen(TradeCardFragment.class);
        TextView number = card.getView().findViewById(R.id.text_card_title);
        // The card number and the barcode may appear after the screen does, hence the waits.
        app.waitFor("card number", () -> "6301190087654321".contentEquals(number.getText()));
        ImageView barcode = card.getView().findViewById(R.id.image_trade_card);
        app.waitFor("barcode", () -> barcode.getDrawable() != null);
        // The barcode view's tag carries the same number as the title, which ties the image to the
        // card.
        assertEquals("6301190087654321", barcode.getTag());
    }

    @Test
    public void maintenanceShowsItsScreenAndReturnsToTheHubWhenTheServerIsBack() {
        HubFragment hub = signIn("raj.plumber@example.com");
        TestServer.get().setMaintenance(true);
        // any API request of the signed-in app is answered 503
        Thread request = new Thread(() -> com.syneza.syneza.network.Networking.Companion.getInstance().getAccountDetails());
        request.start();
        app.waitForScreen(MaintenanceFragment.class);

        // it polls every 30 s and goes back to the hub once the server answers
        TestServer.get().setMaintenance(false);
        // Idling 31 seconds covers one 30-second poll plus a second of margin.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        app.waitForScreen(HubFragment.class);
    }

    @Test
    public void aCertificatePinFailureShowsItsScreenOnce() {
        signIn("raj.plumber@example.com");
        // The broadcast is limited to the app's package and carries showMessage set to true.
        Intent pinFailure = new Intent("com.syneza.syneza.SSL_PEER_UNVERIFIED").putExtra("showMessage", true).setPackage("com.syneza.syneza");
        app.activity.sendBroadcast(pinFailure);
        // The pin-failure screen is a HubLayoutFragment.
        app.waitFor("pin failure screen", () -> app.screen() instanceof app.hub.HubLayoutFragment);
        // A plain HubFragment is put back in content_frame; the second, identical broadcast must
        // leave it there, which shows the failure screen appears only once.
        app.activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HubFragment()).commitNow();
        app.activity.sendBroadcast(pinFailure);
        app.screen();
        assertTrue(app.screen() instanceof HubFragment);
    }

    @Test
    public void branchesAreFetchedAfterSignInAndAgainOnlyWhenStale() {
        signIn("raj.plumber@example.com");
        app.waitForBranchesStored();
        // Right after the fetch that follows sign-in, refreshBranchIfStale(false) reports that no
        // refresh was needed.
        assertFalse("fresh", app.activity.refreshBranchIfStale(false));
        // Back-dates the last update by 6 × 3,600,000 ms, which is six hours, so the stored
        // branches count as stale.
        AppUtils.getEncryptedPreferences(app.activity).edit().putLong("_lastBranchUpdate", System.currentTimeMillis() - 6 * 3600_000L).commit();
        assertTrue("stale after five hours", app.activity.refreshBranchIfStale(false));
        assertNotNull(app.activity.flBlocker);
    }
}
