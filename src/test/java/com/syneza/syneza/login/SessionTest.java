/*
 * Checks what the app does at start with a session found in encrypted preferences. A valid session
 * is refreshed into a new token. An invalid one is removed and the login screen is shown. Signing
 * out through settings removes the token locally and makes the server refuse it. storeSession
 * plants a session through AppDriver and returns the stored token for later comparison. prefs
 * reads the same encrypted preferences that the app writes.
 */
package com.syneza.syneza.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.hub.HubFragment;
import app.login.LoginFragment;
import app.settings.SettingsFragment;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.R;
import com.syneza.syneza.TestProcess;
import com.syneza.syneza.TestServer;
import com.syneza.syneza.util.AppUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A stored session: refreshed on start, signed out locally when that fails, signed out from settings. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    static SharedPreferences prefs() {
        return AppUtils.getEncryptedPreferences(RuntimeEnvironment.getApplication());
    }

    static String storeSession(String user) {
        AppDriver.storeSession(user);
        return prefs().getString("_customerToken", null);
    }

    @Test
    public void aStoredTokenIsRefreshedOnStart() throws Exception {
        String old = storeSession("ann.builder@example.com");
        AppDriver app = AppDriver.start(null);
        app.waitForScreen(HubFragment.class);
        // Using old as the default means a missing key counts as unchanged, so the wait ends only
        // on a different stored value.
        app.waitFor("new token", () -> !old.equals(prefs().getString("_customerToken", old)));
        assertNotEquals(old, prefs().getString("_customerToken", null));
    }

    @Test
    public void aFailedRefreshSignsOutLocallyAndShowsTheLoginScreen() throws Exception {
        TestProcess.fresh();
        // The invalid token is written between two process resets, so the app starts with this
        // token as its stored session.
        prefs().edit().putString("_customerToken", "no-longer-valid").commit();
        TestProcess.fresh();
        AppDriver app = AppDriver.start(null);
        app.waitForScreen(LoginFragment.class);
        // The login screen can appear before the token is deleted, hence a separate wait.
        app.waitFor("token removed", () -> !prefs().contains("_customerToken"));
    }

    @Test
    public void signOutFromSettingsRevokesTheTokenAndReturnsToTheLoginScreen() throws Exception {
        storeSession("ann.builder@example.com");
        AppDriver app = AppDriver.start(null);
        HubFragment hub = app.waitForScreen(HubFragment.class);
        // Waits for the start-up refresh to end, so the token read next is the one that sign-out
        // must revoke.
        app.waitFor("session refreshed", () -> app.activity.getMainViewModel().isRefreshingToken.getValue() == Boolean.FALSE);
        String token = prefs().getString("_customerToken", null);

        // the toolbar's account item opens the account menu, which leads to settings
        hub.getView().<androidx.appcompat.widget.Toolbar>findViewById(R.id.hub_toolbar).getMenu().performIdentifierAction(R.id.menu_account, 0);
        app.screen();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        SettingsFragment settings = app.waitForScreen(SettingsFragment.class);

        RecyclerView rows = settings.getView().findViewById(R.id.recycler_view);
        // Measuring and laying out the list with fixed bounds creates the rows' view holders, so
        // findViewHolderForAdapterPosition does not return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The second row is sign-out; its confirmation dialog is accepted with the positive
        // button.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.screen();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        app.waitForScreen(LoginFragment.class);
        assertFalse(prefs().contains("_customerToken"));
        // Calls the server directly with the old bearer token; a 401 shows the token was revoked
        // on the server, not only deleted locally.
        HttpURLConnection me = (HttpURLConnection) new URL(TestServer.get().baseUrl() + "rest/V1/customers/me").openConnection();
        me.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals("the revoked token no longer works", 401, me.getResponseCode());
    }
}
