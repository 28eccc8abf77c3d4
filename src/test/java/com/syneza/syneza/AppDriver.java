package com.syneza.syneza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.syneza.syneza.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts MainActivity as the device would and plays the user's and the web pages' part. */
public final class AppDriver {
    public final MainActivity activity;

    private AppDriver(MainActivity activity) {
        this.activity = activity;
    }

    public static AppDriver start(Intent intent) {
        TestServer.get();
        return new AppDriver(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    /** A session as an earlier sign-in of the user left it: its token in the encrypted preferences. */
    public static void storeSession(String user) {
        TestProcess.fresh();
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestServer.get().baseUrl() + "rest/V1/integration/customer/code-token-exchange").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(("{\"code\":\"" + TestServer.get().issueCode(user) + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String token = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replace("\"", "");
            com.syneza.syneza.util.AppUtils.getEncryptedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("_customerToken", token).commit();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        TestProcess.fresh();
    }

    /** The user signs in with a deep-link code on a fresh process, as far as the hub. */
    public static AppDriver signIn(String user) {
        TestServer.get();
        TestProcess.fresh();
        AppDriver app = start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("selcoapp://new-login-account?code=" + TestServer.get().issueCode(user))));
        app.waitForScreen(app.hub.HubFragment.class);
        return app;
    }

    /** Waits until the branches that a sign-in fetches are stored. */
    public void waitForBranchesStored() {
        waitFor("branches stored", () -> com.syneza.syneza.util.AppUtils.getEncryptedPreferences(activity).contains("_lastBranchUpdate"));
    }

    /** Taps the list row at the position, as the user would after scrolling to it. */
    public void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        screen();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Lets the main looper and the app's worker threads run until the condition holds. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    public <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(type.getSimpleName() + " (now " + screen() + " " + (screen() == null ? "" : screen().getArguments()) + ")", () -> type.isInstance(screen()));
        return type.cast(screen());
    }

    /** The page shown in a web-view screen opens a link, as its WebView would report it. */
    public boolean pageOpens(app.webview.WebViewFragment page, String url) {
        WebView webView = page.webView;
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }
}
