/*
 * Sends analytics through clients held on the SynezaApplication instance. One path logs a named
 * Firebase event; the other sets a screen name on a Google Analytics Tracker and sends a
 * screen-view hit. Both resolve the application from whatever context they get and lock on that
 * object while reading or creating the shared client. They then call the client outside the lock.
 * Neither returns anything to the caller.
 */
package com.syneza.syneza.util;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syneza.syneza.application.SynezaApplication;

import kotlin.jvm.internal.Intrinsics;

public abstract class AnalyticsTracker {
    /**
     * Logs nothing unless the context or its application context is a SynezaApplication. Exceptions
     * are printed and swallowed, not passed to the caller.
     */
    public static void logFirebaseEvent(Context context, String eventKey) {
        Intrinsics.checkNotNullParameter(eventKey, "eventKey");
        // The context is used directly when it already is the application; otherwise its
        // application context is used, so an Activity or Service passed in still reaches the
        // shared fields.
        Object app = context;
        if (!(context instanceof SynezaApplication)) {
            app = context.getApplicationContext();
        }

        if (app instanceof SynezaApplication) {
            try {
                SynezaApplication synezaApp = (SynezaApplication)app;
                FirebaseAnalytics firebaseAnalytics;
                // Locking on the application object keeps this read in step with logScreenView,
                // which creates its tracker under the same lock.
                synchronized(synezaApp) {
                    firebaseAnalytics = synezaApp.firebaseAnalytics;
                    if (firebaseAnalytics == null) {
                        // A null field means the application has not set Firebase up yet. This
                        // throws into the catch below, so the event is dropped rather than
                        // retried.
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                }
                firebaseAnalytics.logEvent(eventKey, new Bundle());
                String message = "Firebase Event: " + eventKey;
                Intrinsics.checkNotNullParameter(message, "message");
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    /**
     * The key gets the prefix "screen_", so screenKey "home" is reported as screen name
     * "screen_home". As with Firebase events, failures are printed and not passed to the caller.
     */
    public static void logScreenView(Context context, String screenKey) {
        Intrinsics.checkNotNullParameter(screenKey, "screenKey");
        Object app = context;
        if (!(context instanceof SynezaApplication)) {
            app = context.getApplicationContext();
        }

        if (app instanceof SynezaApplication) {
            try {
                SynezaApplication synezaApp = (SynezaApplication)app;
                Tracker tracker;
                // The tracker is created lazily on first use.
                synchronized(synezaApp) {
                    if (synezaApp.tracker == null) {
                        GoogleAnalytics analyticsClient = synezaApp.googleAnalytics;
                        if (analyticsClient == null) {
                            // Throwing here happens before any tracker is stored, so the next call
                            // tries to create it again.
                            Intrinsics.throwUninitializedPropertyAccessException("analyticsClient");
                            throw null;
                        }
                        // The new tracker is stored on the application, so later calls on any
                        // thread reuse this one instance.
                        synezaApp.tracker = analyticsClient.newTracker(2132148224);
                    }
                    tracker = synezaApp.tracker;
                }
                // The tracker was copied to a local under the lock, so both calls below use the
                // same instance even if the field changes meanwhile.
                if (tracker != null) {
                    tracker.setScreenName("screen_" + screenKey);
                }

                if (tracker != null) {
                    tracker.send((new HitBuilders.ScreenViewBuilder()).build());
                }
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }
}
