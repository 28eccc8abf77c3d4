/*
 * Tests the web-view screen that the hub's projects button opens for a stored session.
 * openProjects brings the app to that screen, and each test then drives the WebView's clients,
 * listeners and bridge through Robolectric's shadow. The tests check the effects on the page, the
 * fragment's views and the activities that get started. Covered: the bearer header and title,
 * loading and browser buttons, link schemes, server errors, the JavaScript bridge, downloads, file
 * choosing and location prompts.
 */
package com.syneza.syneza.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.hub.HubFragment;
import app.webview.JsBridge;
import app.webview.WebViewFragment;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.R;
import com.syneza.syneza.TestServer;
import com.syneza.syneza.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web-view screen, opened from the hub (projects page) of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    AppDriver app;
    WebViewFragment page;
    WebView webView;

    @Before
    public void openProjects() {
        AppDriver.storeSession("ann.builder@example.com");
        app = AppDriver.start(null);
        HubFragment hub = app.waitForScreen(HubFragment.class);
        // This waits until the session refresh has finished, so the projects page opens with the
        // stored token that the bearer test later reads from preferences.
        app.waitFor("session refreshed", () -> app.activity.getMainViewModel().isRefreshingToken.getValue() == Boolean.FALSE);
        hub.getView().findViewById(R.id.hub_button_projects).performClick();
        page = app.waitForScreen(WebViewFragment.class);
        webView = page.webView;
    }

    /**
     * The client is read from the shadow on every call, so each test sees the one the fragment
     * installed.
     */
    WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void aPageOfTheApiHostLoadsWithTheBearerAndItsTitle() {
        // The projects button loads the base URL plus "projects".
        assertEquals(TestServer.get().baseUrl() + "projects", shadowOf(webView).getLastLoadedUrl());
        String token = AppUtils.getEncryptedPreferences(app.activity).getString("_customerToken", null);
        assertEquals("Bearer " + token, shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization"));
        assertEquals("Projects", ((TextView) page.getView().findViewById(R.id.toolbar_title)).getText().toString());

        // a page of another host gets no bearer
        page.loadUrl("https://elsewhere.example/page");
        // For a page on another host, no Authorization header is added at all: the extra-headers
        // map is empty, not just missing the bearer.
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void theLoadingStateAndTheBrowserButtonsFollowThePage() {
        // The client's callbacks are called directly, so the progress view is checked after a page
        // start and then a page finish, with no real loading.
        client().onPageStarted(webView, "https://x/", null);
        app.screen();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.progress_page).getVisibility());
        client().onPageFinished(webView, "https://x/");
        app.screen();
        assertEquals(View.GONE, page.getView().findViewById(R.id.progress_page).getVisibility());

        // Back is made possible so that a wrong call to goBack from the forward button would be
        // counted.
        shadowOf(webView).setCanGoBack(true);
        page.getView().findViewById(R.id.button_forward).performClick();
        assertEquals("forward does not go back", 0, shadowOf(webView).getGoBackInvocations());
        page.getView().findViewById(R.id.button_browser_back).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        page.getView().findViewById(R.id.button_reload).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void telAndMailtoLinksOpenTheDialerAndTheMailApp() {
        // A return of true means the WebView does not load the tel: link itself. The app starts a
        // dial intent with the same URI instead.
        assertTrue(client().shouldOverrideUrlLoading(webView, "tel:01632960101"));
        Intent dial = shadowOf(app.activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01632960101", dial.getDataString());

        assertTrue(client().shouldOverrideUrlLoading(webView, "mailto:orders@merchant.example"));
        Intent mail = shadowOf(app.activity.getApplication()).getNextStartedActivity();
        assertEquals("mailto:orders@merchant.example", mail.getDataString());
        // The mail intent carries only the mailto: data, with no subject extra.
        assertEquals(null, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theAppsOpenLinkReturnsToTheFirstScreenWithoutLoadingItself() {
        // The app's own scheme is taken over instead of loaded, and the app returns to the hub.
        assertTrue(client().shouldOverrideUrlLoading(webView, "selcoapp://open?page=home"));
        app.waitForScreen(HubFragment.class);
    }

    @Test
    public void aServerErrorOfAMainSitePageIsHandledLikeAnApiError() {
        // A main-frame GET of an API-host page is built by hand, because the shadow gives no real
        // request.
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(TestServer.get().baseUrl() + "projects"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
        // A 503 for that page is expected to lead to the maintenance screen, as an API failure
        // would.
        android.webkit.WebResourceResponse response = new android.webkit.WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", java.util.Map.of(), null);
        client().onReceivedHttpError(webView, request, response);
        app.waitForScreen(app.hub.MaintenanceFragment.class);
    }

    @Test
    public void theJavascriptBridgeIsInstalledAfterEachPageAndOpensUrls() {
        client().onPageFinished(webView, TestServer.get().baseUrl() + "projects");
        // After each finished page, window.open is replaced with a call into the bridge registered
        // as synezaAppInterface.
        assertEquals("window.open = function(url) { synezaAppInterface.open(url) }", shadowOf(webView).getLastEvaluatedJavascript());
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("synezaAppInterface");
        bridge.open(TestServer.get().baseUrl() + "promotions/winter");
        app.screen();
        // A URL passed to the bridge's open is loaded in the same WebView.
        assertEquals(TestServer.get().baseUrl() + "promotions/winter", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aDownloadStartsAfterTheStoragePermissionWithSpacesReplaced() {
        // The permission is granted first, so the download is not held back waiting for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(webView).getDownloadListener().onDownloadStart(TestServer.get().baseUrl() + "media/price%20list.pdf", "ua", "", "application/pdf", 10);
        app.screen();
        DownloadManager downloads = (DownloadManager) app.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // getPendingDownloadId is the id of the request the fragment queued, and it is used to
        // find that request.
        DownloadManager.Request request = shadowOf(downloads).getRequest(page.getPendingDownloadId());
        // The URL's %20 becomes a space, and the saved name is expected to end in price_list.pdf,
        // with the space replaced by an underscore.
        assertTrue(String.valueOf(shadowOf(request).getDestination()), shadowOf(request).getDestination().toString().endsWith("price_list.pdf"));
    }

    @Test
    public void theFileChooserHandsThePickedFileToThePage() {
        // A one-element array holds the result, because the lambda cannot assign to a local
        // variable.
        Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> answer[0] = value;
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // A return of true means the page's callback is kept, to be answered when the chooser's
        // result comes back.
        assertTrue(chrome.onShowFileChooser(webView, callback, null));
        Intent chooser = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://files/plan.pdf");
        // This fakes the user picking a file: the chooser's result carries the picked content URI.
        shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        app.screen();
        assertEquals(picked, answer[0][0]);
    }

    @Test
    public void aPagesLocationRequestGoesThroughThePermissionBroker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] allowed = new String[1];
        // The callback records the origin and whether it was allowed, so one string checks both.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed[0] = origin + " " + allow;
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.merchant.example", callback);
        app.screen();
        // With the permission already granted, the prompt is answered yes for the page's origin.
        assertEquals("https://www.merchant.example true", allowed[0]);
        assertNotNull(page);
    }
}
