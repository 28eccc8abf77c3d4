package com.syneza.syneza.util;

import android.util.Log;

import com.bumptech.glide.BiometricCallback;

import biometric.AuthenticationResult;
import functions.Function1;
import runtime.Intrinsics;

/**
 * Only success reaches the callback, which receives the AuthenticationResult. Errors and rejected
 * attempts are only logged, so callers hear nothing on failure.
 */
public final class BiometricAuthCallback extends BiometricCallback {
    public final Function1 callback;

    public BiometricAuthCallback(Function1 callback) {
        super(0);

        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        String msg = "errCode is " + errCode + " and errString is: " + errString;
        Log.d("BiometricPromptUtils", msg);
    }

    @Override
    public void onAuthenticationFailed() {
        Log.d("BiometricPromptUtils", "User biometric rejected.");
    }

    @Override
    public void onAuthenticationSucceeded(AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Log.d("BiometricPromptUtils", "Authentication was successful");
        // A null callback given to the constructor fails here, not at construction.
        Function1 onSuccess = this.callback;
        onSuccess.invoke(result);
    }
}
