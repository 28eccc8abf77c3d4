/*
 * Groups stateless static helpers for intents, biometrics, text fields, location and preferences.
 * Email is a chain of fallbacks: openMailto tries a mailto VIEW intent, then sendEmail tries a
 * SEND chooser, then a share chooser. getEncryptedPreferences is the storage entry point that
 * CryptographyManagerImpl relies on. It falls back to ordinary private preferences whenever the
 * encrypted store cannot be opened.
 */
package com.syneza.syneza.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.syneza.syneza.R;
import com.syneza.syneza.data.hub.StoreSummary;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public abstract class AppUtils {
    /**
     * Returns true once either chooser starts. It returns false only when the fallback also
     * throws: the outer catch receives that second failure, because the inner catch block is
     * itself inside the outer try.
     */
    public static boolean sendEmail(Context context, String recipient, String title) {
        try {
            Intent emailIntent = new Intent("android.intent.action.SEND");
            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{recipient});
            emailIntent.putExtra("android.intent.extra.SUBJECT", title);
            emailIntent.setType("text/plain");

            try {
                context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.select_email_app)));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback drops the subject and puts the recipient string in the text extra
                // instead of the email extra.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.TEXT", recipient);
                shareIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.select_share_email_app)));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The callback runs on the activity's main executor, and only after a successful
     * authentication; errors and rejected attempts are only logged. The prompt is only built here,
     * and the caller must call authenticate on it to show it.
     */
    public static BiometricPrompt initBiometricPrompt(FragmentActivity activity, Function1<? super BiometricPrompt.AuthenticationResult, kotlin.Unit> callback) {
        Executor executor = ContextCompat.getMainExecutor(activity);
        Intrinsics.checkNotNullExpressionValue(executor, "getMainExecutor(...)");
        BiometricPrompt.AuthenticationCallback processSuccess = new BiometricAuthCallback(callback);
        return new BiometricPrompt(activity, executor, processSuccess);
    }

    /**
     * Long-press and selection are turned off. The action-mode callback also returns false from
     * onCreateActionMode, so no copy/paste toolbar appears even if selection starts some other
     * way.
     */
    public static void disableTextSelection(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * A linear scan that keeps the branch with the smallest distance, in metres as
     * Location.distanceBetween reports. A null latitude or longitude string counts as 0.0, and a
     * non-numeric one throws NumberFormatException out of this method. An empty array gives a null
     * branch with distance Float.MAX_VALUE.
     */
    public static ClosestBranch findClosestBranch(StoreSummary[] branches, Location userLocation) {
        Intrinsics.checkNotNullParameter(branches, "branches");
        Intrinsics.checkNotNullParameter(userLocation, "userLocation");
        StoreSummary closest = null;

        float minDistance = Float.MAX_VALUE;

        for (StoreSummary branch : branches) {
            float[] result = new float[1];
            String lat = branch.getLatitude();
            double longitude = 0.0D;
            double latitude = lat != null ? Double.parseDouble(lat) : 0.0D;
            lat = branch.getLongitude();
            if (lat != null) {
                longitude = Double.parseDouble(lat);
            }

            Location.distanceBetween(latitude, longitude, userLocation.getLatitude(), userLocation.getLongitude(), result);
            float distance = result[0];
            // Strict less-than keeps the first branch on ties: if two branches are both 500 m
            // away, the earlier one in the array wins.
            if (distance < minDistance) {
                closest = branch;
                minDistance = distance;
            }
        }

        return new ClosestBranch(closest, minDistance);
    }

    /**
     * Text "3.5" gives 3.5, while "" or "12a" gives 0.0 because parseDouble throws and the catch
     * swallows it. A null Editable becomes the string "null" and also gives 0.0.
     */
    public static double parseDoubleOrZero(AppCompatEditText editText) {
        Intrinsics.checkNotNullParameter(editText, "editText");

        try {
            return Double.parseDouble(String.valueOf(editText.getText()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0.0D;
    }
    /**
     * Entries in these tables are identified only by position, so inserting or reordering one
     * shifts every later index. The array references are final, but any caller can still replace
     * their elements.
     */
    public static final Double[] areaFactors = new Double[]{4046.85642D, 10000.0D, 1.0E-4D, 0.09290304D, 6.4516E-4D, 1.0E6D, 1.0D, 2.58998811E6D, 1.0E-6D, 0.83612736D};

    public static final Double[] lengthFactors = new Double[]{0.01D, 0.3048D, 0.0254D, 1000.0D, 1.0D, 1609.344D, 0.0010D, 0.9144D};

    public static final Double[] conversionFactors = new Double[]{1233.48186D, 1233.489D, 102.790155D, 0.143201835D, 0.16365924D, 0.115627124D, 0.117347766D, 0.119240472D, 0.158987296D, 0.00235973723D, 0.01818436D, 0.018927059D, 0.03636872D, 0.0352390704D, 1e-05D, 3.62455642D, 0.453069552D, 1e-06D, 0.144D, 0.001D, 1000.0D, 0.0283168467D, 1.638706406926407e-05D, 1E09D, 1.0D, 4.168181843058454E09D, 1e-18D, 1e-09D, 0.764554861D, 0.0002273045D, 0.00025D, 0.000236588238D, 0.0001D, 0.01D, 3.6966912109375e-06D, 0.208197649D, 0.2D, 0.00075708236D, 0.00454609D, 0.0044048838D, 0.0037854118D, 0.000142065313D, 0.000118294119D, 10000.0D, 0.1D, 0.28640367D, 0.238480943D, 4.4360294531250004e-05D, 1.0D, 0.001D, 0.0077D, 1000.0D, 1e-09D, 1e-06D, 5.9193880208333334e-08D, 6.161152018229167e-08D, 2.84130625e-05D, 2.95735296875e-05D, 0.00909218D, 0.0088097676D, 0.00056826125D, 0.000550610475D, 0.000473176475D, 0.49097772D, 0.476961887D, 2.95735296875e-05D, 0.00114504D, 0.00108D, 0.0011365225D, 0.00110122095D, 0.00094635295D, 0.29094976D, 1e-05D, 2.95735296875e-05D, 1.0D, 1.5e-05D, 1.420653125e-05D, 1.478676484375e-05D, 5e-06D, 3.5516328125e-06D, 4.928921614583333e-06D, 0.7645548612155845D};

    public static final Double[] massFactors = new Double[]{0.001D, 1.0D, 0.45359237D, 1000.0D};


    /**
     * Every call reopens the encrypted store named after the package plus "_secure_preferences".
     * The first call also creates the AES-256-GCM master key. If any step throws, this returns
     * private preferences named after the package plus "_preferences", and values then go to that
     * separate file.
     */
    public static final SharedPreferences getEncryptedPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            Intrinsics.checkNotNullExpressionValue(masterKeyAlias, "getOrCreate(...)");
            return EncryptedSharedPreferences.create(context.getPackageName() + "_secure_preferences", masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            e.printStackTrace();
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getPackageName() + "_preferences",
                    Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(prefs, "getDefaultSharedPreferences(...)");

            return prefs;
        }
    }

    /**
     * Returns true when the mailto VIEW intent starts, with the recipient appended after "mailto:"
     * as given. If starting it throws, this delegates to sendEmail and returns that result.
     */
    public static boolean openMailto(Context context, String recipient, String title) {
        try {
            Intent emailIntent = new Intent("android.intent.action.VIEW", Uri.parse("mailto:" + recipient));
            emailIntent.putExtra("android.intent.extra.SUBJECT", title);

            try {
                context.startActivity(emailIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return sendEmail(context, recipient, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
