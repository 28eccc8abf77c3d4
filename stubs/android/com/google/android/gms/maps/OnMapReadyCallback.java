// Stand-in for Google Maps (not available here; see README "Stand-ins").
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
