/*
 * Runs one of two actions on an untyped target, chosen by an integer mode. Mode 0 treats the
 * target as a NetworkManager and has it process pending work. Any other mode treats it as a
 * LoginFragment and decides whether to offer biometric sign-in. The login path hides the sign-in
 * button, logo and title. It shows them again and attaches a click listener only when strong
 * biometrics are available, encrypted preferences hold stored login data, and a decryption cipher
 * can be initialized from the stored initialization vector.
 */
package network.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.view.View;

import app.login.LoginClickListener;
import app.login.LoginFragment;

import androidx.biometric.BiometricManager;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.CiphertextWrapper;
import com.syneza.syneza.util.CryptographyManager;
import com.syneza.syneza.util.CryptographyManagerKt;

public final class ActionRunnable implements Runnable {
    public final int mode;
    /**
     * Cast in run according to mode, so a target of the wrong type for its mode fails with a
     * ClassCastException.
     */
    public final Object target;

    public ActionRunnable(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
        case 0:
            NetworkManager.processPending((NetworkManager) this.target);
            return;
        default: {
            LoginFragment fragment = (LoginFragment) this.target;
            // requireContext below throws if the fragment is not attached, so a detached fragment
            // is left untouched.
            if (fragment.isAdded()) {
                View signInButton = fragment.signInButton;
                if (signInButton != null) {
                    // 8 is View.GONE, so the views take no layout space while the check runs. Each
                    // view field may be null and is then skipped.
                    signInButton.setVisibility(8);
                }

                View logoView = fragment.logoView;
                if (logoView != null) {
                    logoView.setVisibility(8);
                }

                View titleView = fragment.titleView;
                if (titleView != null) {
                    titleView.setVisibility(8);
                }

                // Any result other than BIOMETRIC_SUCCESS, such as no enrolled strong biometric,
                // leaves the views hidden.
                if (BiometricManager.from(fragment.requireContext().getApplicationContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
                    Context context = fragment.requireContext();
                    if (AppUtils.getEncryptedPreferences(context).contains("_biometricLoginData")) {
                        try {
                            CryptographyManager manager = CryptographyManagerKt.createCryptographyManager();
                            Context applicationContext = fragment.requireContext().getApplicationContext();
                            CiphertextWrapper wrapper = manager.getCiphertextWrapper(applicationContext);
                            Context preferencesContext = fragment.requireContext();
                            SharedPreferences preferences = AppUtils.getEncryptedPreferences(preferencesContext);
                            String keyName;
                            // A stored _biometricKey value wins. Otherwise, when login data
                            // exists, a fixed default name is used. The last branch appends the
                            // current time in milliseconds to that default.
                            if (preferences.contains("_biometricKey")) {
                                keyName = preferences.getString("_biometricKey", "");
                            } else if (preferences.contains("_biometricLoginData")) {
                                keyName = "syneza_biometric_login";
                            } else {
                                keyName = "syneza_biometric_login" + System.currentTimeMillis();
                            }

                            // Only the side effect matters: the returned cipher is discarded, and
                            // if initialization throws, the views are not shown again.
                            manager.getInitializedCipherForDecryption(keyName, wrapper.initializationVector);

                            View shownSignInButton = fragment.signInButton;
                            if (shownSignInButton != null) {
                                // 0 is View.VISIBLE, and the views reappear only after the cipher
                                // check passed.
                                shownSignInButton.setVisibility(0);
                            }

                            View shownLogoView = fragment.logoView;
                            if (shownLogoView != null) {
                                shownLogoView.setVisibility(0);
                            }

                            View shownTitleView = fragment.titleView;
                            if (shownTitleView != null) {
                                shownTitleView.setVisibility(0);
                            }

                            View clickTarget = fragment.signInButton;
                            if (clickTarget != null) {
                                clickTarget.setOnClickListener(new LoginClickListener(fragment, 5));
                            }
                        } catch (Exception e) {
                            // Only a permanently invalidated key is handled here; anything else propagates
                            if (!(e instanceof KeyPermanentlyInvalidatedException)) {
                                // Any other exception leaves the views hidden and propagates out
                                // of run.
                                throw e;
                            }
                            // The key is permanently invalidated, so the fragment's
                            // clearBiometricData is called and the views stay hidden.
                            fragment.clearBiometricData();
                        }
                    }
                }
            }
            return;
        }
        }
    }
}
