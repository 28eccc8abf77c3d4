// Stand-in for Firebase Analytics' Kotlin extension `Firebase.analytics` (see README "Stand-ins").
package com.google.firebase.analytics.ktx;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

public final class AnalyticsKt {
    private static FirebaseAnalytics analytics;

    private AnalyticsKt() {}

    public static synchronized FirebaseAnalytics getAnalytics(Firebase firebase) {
        if (analytics == null) {
            // Made without a Context, unlike Firebase's getInstance(Context).
            analytics = new FirebaseAnalytics();
        }
        return analytics;
    }
}
