/*
 * Covers sign-in from the login screen through the captcha page, plus sign-in by deep link,
 * against TestServer. Before each test the server is obtained, the process state is reset and the
 * app is started with no intent. type fills and submits the login form. dialogMessage reads the
 * text of the latest dialog. declineBiometrics answers the enrolment offer that follows a first
 * successful sign-in.
 */
package com.syneza.syneza.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.hub.HubFragment;
import app.login.BiometricEnrollFragment;
import app.login.LoginFragment;
import app.webview.WebViewFragment;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.R;
import com.syneza.syneza.TestProcess;
import com.syneza.syneza.TestServer;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signing in through the login screen, the captcha page and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    AppDriver app;

    @Before
    public void start() {
        TestServer.get();
        TestProcess.fresh();
        app = AppDriver.start(null);
    }

    void type(String user, String password) {
        LoginFragment login = app.waitForScreen(LoginFragment.class);
        login.usernameInput.setText(user);
        login.passwordInput.setText(password);
        login.getView().findViewById(R.id.button).performClick();
    }

    /** A first sign-in on a device with strong biometrics offers biometric sign-in; "no" goes on. */
    void declineBiometrics() {
        app.waitForScreen(BiometricEnrollFragment.class).getView().findViewById(R.id.no).performClick();
    }

    String dialogMessage() {
        app.screen();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or one without a message view, reads as an empty string, so a test can assert
        // that no error appeared.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : String.valueOf(message.getText());
    }

    @Test
    public void passwordAndCaptchaSignInReachesTheHubAndStoresTheUser() {
        type("ann.builder@example.com", "Bricks-2026");
        WebViewFragment captcha = app.waitForScreen(WebViewFragment.class);
        // pageOpens must report true, meaning the captcha page took the callback link carrying the
        // token.
        assertTrue(app.pageOpens(captcha, "selcoapp://captcha-callback?token=t0k3n"));

        // no error shows on the way
        app.waitForScreen(BiometricEnrollFragment.class);
        assertEquals("", dialogMessage());
        declineBiometrics();
        app.waitForScreen(HubFragment.class);
        String token = AppUtils.getEncryptedPreferences(RuntimeEnvironment.getApplication()).getString("_customerToken", null);
        assertTrue(token != null && !token.isEmpty());
        // A one-element array lets the anonymous callback hand back its result, since captured
        // locals must be effectively final.
        Object[] user = new Object[1];
        // The result of StoreUserRunnable on the database worker is read as a SynezaUser; its
        // trade card number checks it belongs to the account just signed in.
        Database.Companion.getInstance().enqueue(
                new app.hub.StoreUserRunnable(),
                new Database.DatabaseCallback<Object>() {
                    @Override public void callback(Object result) { user[0] = result; }
                });
        app.waitFor("stored user", () -> user[0] != null);
        assertEquals("6301190012345678", ((com.syneza.syneza.data.user.SynezaUser) user[0]).getExtensionAttributes().getTradeCardNumber());
        // the sign-in is logged as a success alone
        String events = org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events, events.contains("event login_success") && !events.contains("event login_fail"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndASecondTryStillWorks() {
        type("ann.builder@example.com", "wrong");
        app.pageOpens(app.waitForScreen(WebViewFragment.class), "selcoapp://captcha-callback?token=one");
        // The refusal appears as a dialog whose text starts with the server's message.
        app.waitFor("refusal", () -> dialogMessage().startsWith("The account sign-in was incorrect"));

        // After the refusal, the same login screen accepts a new attempt that goes through to the
        // hub.
        type("ann.builder@example.com", "Bricks-2026");
        app.pageOpens(app.waitForScreen(WebViewFragment.class), "selcoapp://captcha-callback?token=two");
        declineBiometrics();
        app.waitForScreen(HubFragment.class);
    }

    @Test
    public void theLoginScreenChecksItsFieldsBeforeTheCaptcha() {
        // Each invalid field yields its own string resource: empty username, malformed username,
        // then empty password.
        type("", "x");
        assertEquals(app.activity.getString(R.string.username_invalid), dialogMessage());
        type("not-an-email", "x");
        assertEquals(app.activity.getString(R.string.username_bad_format), dialogMessage());
        type("ann.builder@example.com", "");
        assertEquals(app.activity.getString(R.string.password_invalid), dialogMessage());
        // None of these attempts leaves the login screen, so the captcha is never reached.
        assertTrue(app.screen() instanceof LoginFragment);
    }

    @Test
    public void theLoginScreensPagesOpenInTheWebView() {
        // Each pair holds a button id name and the path the web view should load; the empty path
        // for button5 means the base URL itself.
        String[][] pages = { { "button2", "customer/account/forgotpassword" }, { "button4", "activation" },
                { "button6", "registration/create/cash" }, { "button5", "" } };
        for (String[] page : pages) {
            LoginFragment login = app.waitForScreen(LoginFragment.class);
            // Ids are resolved by name at run time through getIdentifier.
            login.getView().findViewById(app.activity.getResources().getIdentifier(page[0], "id", app.activity.getPackageName())).performClick();
            WebViewFragment web = app.waitForScreen(WebViewFragment.class);
            assertEquals(TestServer.get().baseUrl() + page[1], org.robolectric.Shadows.shadowOf(web.webView).getLastLoadedUrl());
            // Back returns to the login screen before the next pair is tried.
            app.activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Test
    public void aDeepLinkCodeSignsIn() {
        // The server issues a code for the account, and the app receives it as a new-login-account
        // deep link through onNewIntent, with no password or captcha.
        String code = TestServer.get().issueCode("raj.plumber@example.com");
        app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("selcoapp://new-login-account?code=" + code)));
        app.waitForScreen(HubFragment.class);
        assertTrue(AppUtils.getEncryptedPreferences(RuntimeEnvironment.getApplication()).contains("_customerToken"));
    }
}
