// Stand-in for Play services location (not available here; see README "Stand-ins").
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval;
    private long fastestInterval;
    private int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** Updates come at most this often. */
    long getFastestInterval() {
        return fastestInterval > 0 ? fastestInterval : interval;
    }
}
