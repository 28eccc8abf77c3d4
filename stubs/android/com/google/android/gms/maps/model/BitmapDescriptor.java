// Stand-in for Google Maps (not available here; see README "Stand-ins"): names the drawable a
// marker shows.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
