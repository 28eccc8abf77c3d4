package com.syneza.syneza.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.hub.HubFragment;
import app.login.LoginFragment;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.TestProcess;
import com.syneza.syneza.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program starts on the login screen, or on the hub when a customer token is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() {
        TestServer.get();
    }

    static Fragment screen(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(com.syneza.syneza.R.id.content_frame);
    }

    @Test
    public void withoutATokenTheLoginScreenShows() {
        TestProcess.fresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof LoginFragment);
    }

    @Test
    public void withAStoredTokenTheHubShows() {
        AppDriver.storeSession("ann.builder@example.com");
        AppDriver app = AppDriver.start(null);
        app.waitForScreen(HubFragment.class);
        // the session is refreshed on start and the hub stays
        app.waitFor("refreshed", () -> app.activity.getMainViewModel().isLoggedIn.getValue() == Boolean.FALSE);
        assertTrue(String.valueOf(screen(app.activity)), screen(app.activity) instanceof HubFragment);
    }
}
