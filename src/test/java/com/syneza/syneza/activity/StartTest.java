/*
 * Checks which screen MainActivity shows first: the login screen with no stored token, the hub
 * when an earlier session left one, and a web-view screen for a link to the site. Each test resets
 * the app's singletons through TestProcess.fresh or AppDriver.storeSession before building the
 * activity. It then reads the shown screen through screen, which drains the main looper first.
 */
package com.syneza.syneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ComponentCaller;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.hub.HubFragment;
import app.login.LoginFragment;
import app.webview.WebViewFragment;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.TestProcess;
import com.syneza.syneza.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The program starts on the login screen, or on the hub when a customer token is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Runs before every test so the server is up and the base URL system property points at it
     * before any activity or singleton reads it.
     */
    @Before
    public void server() {
        TestServer.get();
    }

    static Fragment screen(MainActivity activity) {
        // Fragment transactions posted during setup only take effect once the main looper runs, so
        // without this idle the content frame could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(com.syneza.syneza.R.id.content_frame);
    }

    @Test
    public void withoutATokenTheLoginScreenShows() {
        TestProcess.fresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof LoginFragment);
    }

    /** Counts the web-view screens that each activity started from now on creates. */
    static int[] pagesCreated() {
        // A one-element array lets the anonymous callback increment a count that the caller keeps
        // reading; the count only grows.
        int[] created = { 0 };
        FragmentManager.FragmentLifecycleCallbacks pages = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                if (fragment instanceof WebViewFragment) created[0]++;
            }
        };
        // Registering at pre-creation puts the fragment callback in place before the activity's
        // onCreate restores or adds fragments, so a page restored by recreate is counted too;
        // every activity built later in the same test shares this counter.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity activity, Bundle state) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(pages, false);
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        return created;
    }

    @Test
    public void aLinkToTheSiteOpensItsPageOnceNotAgainAfterARotationAndOnceForALaterLink() {
        TestProcess.fresh();
        int[] pages = pagesCreated();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(TestServer.get().baseUrl() + "projects"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        assertTrue(String.valueOf(screen(controller.get())), screen(controller.get()) instanceof WebViewFragment);
        assertEquals(1, pages[0]);
        // a rotation restores the page and opens no other
        controller.recreate();
        screen(controller.get());
        // The recreated activity builds a new WebViewFragment instance from saved state, so the
        // count reaches 2 although no link was opened again; a second open here would make it 3.
        assertEquals(2, pages[0]);
        // a later link, delivered as the platform delivers it, opens one page
        controller.get().onNewIntent(link, new ComponentCaller(null, null));
        screen(controller.get());
        assertEquals(3, pages[0]);
    }

    @Test
    public void withAStoredTokenTheHubShows() {
        AppDriver.storeSession("ann.builder@example.com");
        AppDriver app = AppDriver.start(null);
        app.waitForScreen(HubFragment.class);
        // the session is refreshed on start and the hub stays
        app.waitFor("refreshed", () -> app.activity.getMainViewModel().isRefreshingToken.getValue() == Boolean.FALSE);
        assertTrue(String.valueOf(screen(app.activity)), screen(app.activity) instanceof HubFragment);
    }
}
