// Stand-in for Play services location (not available here; see README "Stand-ins"). The stand-in
// never reports availability changes, so this type carries nothing.
package com.google.android.gms.location;

public final class LocationAvailability {
    private LocationAvailability() {}
}
