/*
 * Sets up process-wide state when the application starts: it initialises the network manager,
 * networking and database singletons, gets the analytics instances, and restores a stored customer
 * token into the networking layer so later requests in the process can use it.
 */
package com.syneza.syneza.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;
import com.syneza.syneza.util.AppUtils;

public final class SynezaApplication extends Application
{
    public GoogleAnalytics googleAnalytics;

    public Tracker tracker;

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Initialise the application
     */
    @Override
    public final void onCreate()
    {
        // Apply the application theme resource
        setTheme(2132017164);

        super.onCreate();

        // Networking must be initialised here before the token step below calls
        // Networking.Companion.getInstance.
        NetworkManager.Companion.initialise(this);
        Networking.Companion.initialise(this);
        Database.Companion.initialise(this);

        googleAnalytics = GoogleAnalytics.getInstance(this);

        firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);

        final var preferences = AppUtils.getEncryptedPreferences(this);

        // Set the customer token if available
        if (preferences.contains("_customerToken"))
        {
            // With a null default and the null check that follows, a missing or null value leaves
            // the networking token unset.
            final var customerToken = preferences.getString("_customerToken", null);

            if (customerToken != null)
            {
                Networking networking = Networking.Companion.getInstance();

                // If no Networking instance is returned, the stored token is not applied and
                // startup carries on.
                if (networking != null)
                    networking.setCustomerToken(customerToken);
            }
        }
    }
}
