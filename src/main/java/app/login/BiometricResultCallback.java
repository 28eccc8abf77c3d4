/*
 * Handles a successful biometric authentication result by using the cipher the prompt returns, in
 * one of two modes. In enrolment mode it serializes the fragment's username and password to JSON
 * and encrypts it with the cipher. It then stores the ciphertext, sets the biometrics flags in
 * encrypted preferences and analytics, and opens the hub. In login mode it decrypts the stored
 * ciphertext and loads the credentials into the login view model before starting the captcha step.
 * If either credential is missing, it clears the stored biometric entries and shows an error.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.syneza.syneza.R;
import com.syneza.syneza.application.SynezaApplication;
import com.syneza.syneza.data.user.BiometricData;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.CiphertextWrapper;
import com.syneza.syneza.util.CryptographyManager;

import javax.crypto.Cipher;

import app.hub.HubFragment;
import app.navigation.FragmentNavigator;
import app.callbacks.DismissDialogListener;
import app.screen.ScreenState;
import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.biometric.BiometricPrompt;

public final class BiometricResultCallback implements Function1 {
   // variant 0: enrolment (holder is the BiometricEnrollFragment, extra the biometric key);
   // any other value: login (holder is the CiphertextWrapper, extra the LoginFragment)
   public final int variant;
   public final Object holder;
   public final CryptographyManager cryptographyManager;
   public final Object extra;

   public BiometricResultCallback(Object holder, CryptographyManager cryptographyManager, Object extra, int variant) {
      this.variant = variant;
      this.holder = holder;
      this.cryptographyManager = cryptographyManager;
      this.extra = extra;
   }

   /**
    * Every path returns Unit. In login mode a parse failure becomes the failure dialog. In
    * enrolment mode, errors from encrypt or persist propagate to the caller, and only the
    * analytics step is guarded.
    */
   @Override
   public java.lang.Object invoke(Object argument) {
      switch (this.variant) {
         case 0: {
            BiometricPrompt.AuthenticationResult result = (BiometricPrompt.AuthenticationResult)argument;
            Intrinsics.checkNotNullParameter(result, "result");
            // If the result has no crypto object or no cipher, nothing is stored and no navigation
            // happens.
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            if (cryptoObject != null) {
               Cipher cipher = cryptoObject.getCipher();
               if (cipher != null) {
                  BiometricEnrollFragment fragment = (BiometricEnrollFragment)this.holder;
                  SharedPreferences preferences = AppUtils.getEncryptedPreferences(fragment.requireContext());
                  String json = new Gson().toJson(new BiometricData(fragment.username, fragment.password));
                  Intrinsics.checkNotNull(json);
                  CryptographyManager manager = this.cryptographyManager;
                  // The JSON credentials are encrypted with the cipher the prompt handed back. The
                  // returned wrapper is persisted against the application context rather than the
                  // fragment.
                  CiphertextWrapper wrapper = manager.encrypt(json, cipher);
                  Context applicationContext = fragment.requireContext().getApplicationContext();
                  Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                  manager.persistCiphertextWrapper(wrapper, applicationContext);
                  // Analytics lives on the application object. The fragment context is used if it
                  // already is one, otherwise its application context is tried, and analytics is
                  // skipped if neither matches.
                  Context context = fragment.requireContext();
                  if (!(context instanceof SynezaApplication)) {
                     context = context.getApplicationContext();
                  }

                  if (context instanceof SynezaApplication) {
                     try {
                        SynezaApplication application = (SynezaApplication)context;
                        FirebaseAnalytics analytics;
                        // The field is read under the application's lock. If it was never set, the
                        // uninitialized-property exception is thrown and caught below, so
                        // enrolment still completes without the analytics property.
                        synchronized (application) {
                           analytics = application.firebaseAnalytics;
                           if (analytics == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                              throw null;
                           }
                        }

                        analytics.setUserProperty("using_biometrics", "true");
                     } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                     }
                  }

                  // If encrypt or persist threw, this line is never reached and the biometrics
                  // flag stays unset.
                  preferences.edit().putBoolean("_usingBiometrics", true).putString("_biometricKey", (String)this.extra).apply();
                  // Opens the hub the same way as the enrolment screen's continue button.
                  FragmentNavigator navigator = ScreenState.lock;
                  navigator.setActivity(fragment.getActivity());
                  HubFragment hubFragment = new HubFragment();
                  ScreenState.DEFAULT.fragment = hubFragment;
                  navigator.setMode(1);
                  FragmentNavigator.navigate();
               }
            }

            return Unit.INSTANCE;
         }
         default: {
            // The casts on extra and holder sit outside the try block, so arguments from the other
            // mode throw ClassCastException to the caller.
            LoginFragment fragment = (LoginFragment)this.extra;
            BiometricPrompt.AuthenticationResult result = (BiometricPrompt.AuthenticationResult)argument;
            Intrinsics.checkNotNullParameter(result, "result");
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            if (cryptoObject != null) {
               Cipher cipher = cryptoObject.getCipher();
               if (cipher != null) {
                  byte[] ciphertext = ((CiphertextWrapper)this.holder).ciphertext;
                  // Decryption runs before the try, so a decrypt failure propagates to the caller
                  // instead of showing the failure dialog.
                  String json = this.cryptographyManager.decrypt(ciphertext, cipher);

                  try {
                     BiometricData data = (BiometricData)new Gson().fromJson(json, BiometricData.class);
                     if (data != null) {
                        // Biometric logins switch remember-me off, so the account step does not
                        // clear the biometric data that was just used.
                        fragment.getLoginViewModel().rememberMe = false;
                        fragment.getLoginViewModel().username = data.getUsername();
                        fragment.getLoginViewModel().password = data.getPassword();
                        // Both credentials are needed to continue to the captcha. A record missing
                        // either one has its stored key and login data removed, so later attempts
                        // cannot reuse it, and a login-failed dialog is shown.
                        if (fragment.getLoginViewModel().username != null && fragment.getLoginViewModel().password != null) {
                           fragment.showCaptcha();
                        } else {
                           Context context = fragment.requireContext();
                           Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                           SharedPreferences preferences = AppUtils.getEncryptedPreferences(context);
                           SharedPreferences.Editor editor = preferences.edit();
                           editor.remove("_biometricKey").remove("_biometricLoginData").apply();
                           AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                           builder.setTitle(R.string.login_failed);
                           builder.setMessage(R.string.message_error);
                           builder.setPositiveButton(android.R.string.ok, new DismissDialogListener(5));
                           builder.show();
                        }
                     } else {
                        // Gson yields null for empty JSON, and that case is reported like a parse
                        // failure.
                        fragment.showFailureDialog();
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                     fragment.showFailureDialog();
                  }
               }
            }

            return Unit.INSTANCE;
         }
      }
   }
}
