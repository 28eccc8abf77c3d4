/*
 * Stand-in for the device's biometric sensor, which Robolectric does not have: the user's finger
 * is recognised, which finishes the prompt the app showed with androidx.biometric, handing its
 * crypto object back to the app's callback. Used by the tests as the device's part.
 */
package androidx.biometric;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class BiometricSensor {
    private BiometricSensor() {}

    public static void recognise(FragmentActivity activity) {
        BiometricViewModel prompt = new ViewModelProvider(activity).get(BiometricViewModel.class);
        BiometricPrompt.AuthenticationResult result = new BiometricPrompt.AuthenticationResult(
                prompt.getCryptoObject(), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC);
        prompt.getClientExecutor().execute(() -> prompt.getClientCallback().onAuthenticationSucceeded(result));
    }
}
