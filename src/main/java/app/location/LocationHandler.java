package app.location;

import android.location.Location;

/**
 * Receives the outcome of a location request: a location, or that permission was refused.
 */
public abstract class LocationHandler {
    public abstract void onLocationFound(Location location);

    public abstract void onPermissionDenied();
}
