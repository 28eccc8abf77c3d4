/*
 * Finishes map setup once the Google map is ready. It stores the map on the controller, installs
 * the marker click listener, focuses the selected branch if that branch has coordinates, refreshes
 * the markers and then positions the camera.
 */
package app.branch;

import app.listeners.MapMarkerListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.syneza.syneza.data.hub.StoreSummary;

public final class StoreMapReadyCallback implements OnMapReadyCallback {

    public final BranchMapController mapController;

    public StoreMapReadyCallback(BranchMapController mapController) {
        this.mapController = mapController;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "map");

        mapController.googleMap = map;

        map.setOnMarkerClickListener(new MapMarkerListener(mapController, 12));

        // The default view is this fixed point at zoom 6. A selected branch with a LatLng replaces
        // it with that branch's position at zoom 12.
        LatLng location = new LatLng(52.4114409, -1.0846227);
        float zoom = 6;

        StoreSummary branch = mapController.selectedBranch;
        LatLng latLng;

        if (branch != null && (latLng = branch.getLatLng()) != null) {
            location = latLng;
            zoom = 12;

            assert mapController.selectedBranch != null;
            mapController.focusBranch(mapController.selectedBranch);

        }

        mapController.refreshMarkers();
        // The camera move comes last, so its position and zoom are what the map shows after setup,
        // even if focusBranch moved the camera.
        if (mapController.googleMap != null)
            mapController.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));

    }
}
