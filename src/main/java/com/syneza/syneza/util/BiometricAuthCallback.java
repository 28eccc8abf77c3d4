/*
 * Adapts BiometricPrompt callbacks to one success function. Authentication errors and rejected
 * attempts are only logged under the tag BiometricPromptUtils. A success is logged, and then the
 * AuthenticationResult is handed to the stored callback.
 */
package com.syneza.syneza.util;

import android.util.Log;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Function1 callback;

    public BiometricAuthCallback(Function1 callback) {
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
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Log.d("BiometricPromptUtils", "Authentication was successful");
        Function1 onSuccess = this.callback;
        // The field is used without a null check, so a null callback throws NullPointerException
        // on the prompt's executor.
        onSuccess.invoke(result);
    }
}
