/*
 * Walks biometric sign-in across two app starts. The first is a password and captcha sign-in that
 * accepts enrolment. The second is a start without a session token, where the biometric button
 * signs in. BiometricSensor.recognise answers the biometric prompt shown on the activity. Between
 * the starts, only the customer token is removed before the process reset; the biometric entries
 * stay in encrypted preferences, which lets the second start offer the button.
 */
package com.syneza.syneza.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.biometric.BiometricSensor;

import app.hub.HubFragment;
import app.login.BiometricEnrollFragment;
import app.login.LoginFragment;
import app.webview.WebViewFragment;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.R;
import com.syneza.syneza.TestProcess;
import com.syneza.syneza.TestServer;
import com.syneza.syneza.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Biometric sign-in: enrolment after a password sign-in, then signing in with the finger. */
@RunWith(RobolectricTestRunner.class)
public class BiometricSignInTest {

    @Test
    public void enrolThenSignInWithBiometrics() {
        TestServer.get();
        TestProcess.fresh();
        AppDriver app = AppDriver.start(null);
        LoginFragment login = app.waitForScreen(LoginFragment.class);
        login.usernameInput.setText("ann.builder@example.com");
        login.passwordInput.setText("Bricks-2026");
        login.getView().findViewById(R.id.button).performClick();
        // The captcha is completed by having the web view open the callback deep link with a
        // token.
        app.pageOpens(app.waitForScreen(WebViewFragment.class), "selcoapp://captcha-callback?token=a");

        // yes: the prompt, then the sensor recognises the finger
        app.waitForScreen(BiometricEnrollFragment.class).getView().findViewById(R.id.yes).performClick();
        app.screen();
        BiometricSensor.recognise(app.activity);
        app.waitForScreen(HubFragment.class);
        android.content.SharedPreferences prefs = AppUtils.getEncryptedPreferences(RuntimeEnvironment.getApplication());
        // Enrolment stores both a key and the login data.
        assertTrue(prefs.contains("_biometricKey") && prefs.contains("_biometricLoginData"));

        // a later start without a session: the biometric button signs in
        prefs.edit().remove("_customerToken").commit();
        TestProcess.fresh();
        app = AppDriver.start(null);
        login = app.waitForScreen(LoginFragment.class);
        // A final copy for the lambda, because app is reassigned above and lambdas may only
        // capture effectively final locals.
        AppDriver started = app;
        // The button is read from the current screen on each poll.
        app.waitFor("biometric button", () -> ((LoginFragment) started.screen()).signInButton.getVisibility() == View.VISIBLE);
        login.signInButton.performClick();
        app.screen();
        BiometricSensor.recognise(app.activity);
        app.screen();
        // The recognised biometric fills in the stored username before the captcha step.
        assertEquals("ann.builder@example.com", login.getLoginViewModel().username);
        // A biometric sign-in still passes through the captcha page before it reaches the hub.
        app.pageOpens(app.waitForScreen(WebViewFragment.class), "selcoapp://captcha-callback?token=b");
        app.waitForScreen(HubFragment.class);
    }
}
