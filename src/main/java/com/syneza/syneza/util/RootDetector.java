/*
 * Judges whether the device looks rooted from build values and from two su-related files.
 * Emulators are detected first and skip the test-keys and /system/xbin/su checks. Superuser.apk
 * counts on any device.
 */
package com.syneza.syneza.util;

import android.os.Build;
import android.provider.Settings;

import com.syneza.syneza.activity.MainActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class RootDetector {

    /**
     * Example: a physical device tagged release-keys, with no Superuser.apk, is reported rooted
     * only if /system/xbin/su exists.
     */
    public static boolean isDeviceRooted(MainActivity context) {
        String prod = Build.PRODUCT;
        boolean isEmulator = false;
        Intrinsics.checkNotNullExpressionValue(prod, "PRODUCT");
        // SDK builds and devices without an Android ID count as emulators.
        if (!prod.startsWith("sdk_") && Settings.Secure.getString(context.getContentResolver(), "android_id") != null) {
            isEmulator = false;
        } else {
            isEmulator = true;
        }

        String tags = Build.TAGS;
        // On a non-emulator, test-keys in Build.TAGS alone returns true without any file check.
        boolean runningOnRoot = !isEmulator && tags != null && tags.contains("test-keys");
        if (runningOnRoot) {
            return true;
        } else {
            File superuserApk = new File("/system/app/Superuser.apk");
            if (superuserApk.exists()) {
                return true;
            }
            // An emulator without Superuser.apk returns false here, before the su binary is
            // checked.
            if (isEmulator) {
                return false;
            }

            File suBinary = new File("/system/xbin/su");
            return suBinary.exists();
        }
    }
}
