/*
 * One-shot location listener. On the first non-empty batch from the fused provider, it picks one
 * location and hands it to the LocationHandler. It then unregisters itself from MainActivity's
 * fusedLocationClient. Availability changes only go to the base class. An empty batch leaves the
 * listener registered for the next update.
 */
package app.callbacks;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.syneza.syneza.activity.MainActivity;

import app.location.LocationHandler;
import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateCallback extends LocationCallback {
    /**
     * Receives the chosen location from a non-empty batch.
     */
    public final LocationHandler callback;
    public final MainActivity activity;

    public LocationUpdateCallback(LocationHandler callback, MainActivity mainActivity) {
        this.callback = callback;
        this.activity = mainActivity;
    }

    @Override // com.google.android.gms.location.LocationCallback
    public void onLocationAvailability(LocationAvailability result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onLocationAvailability(result);
    }

    @Override // com.google.android.gms.location.LocationCallback
    public void onLocationResult(LocationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onLocationResult(result);
        if (!result.getLocations().isEmpty()) {
            // Picks one location of the batch by accuracy value and time.
            Location location = null;
            for (Location location2 : result.getLocations()) {
                // A later entry wins when its accuracy radius is smaller or its time later. With (3,
                // t10) then (5, t20), the second wins by time.
                if (location == null || location.getAccuracy() > location2.getAccuracy() || location.getTime() < location2.getTime()) {
                    location = location2;
                }
            }
            if (location != null) {
                // The handler is called before the client is checked, so a missing
                // fusedLocationClient throws only after delivery.
                this.callback.onLocationFound(location);
                FusedLocationProviderClient fusedLocationProviderClient = this.activity.fusedLocationClient;
                if (fusedLocationProviderClient != null) {
                    // Removing this callback stops further results, so a registration that
                    // receives a non-empty batch delivers just one location.
                    fusedLocationProviderClient.removeLocationUpdates(this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                    throw null;
                }
            }
        }
    }
}
