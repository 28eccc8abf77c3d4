/*
 * Receives location results for the hub. A denial refreshes the location UI. A found location is
 * stored in the view model and used to query store summaries from the database, the same steps as
 * the location branch of HubResponseHandler.
 */
package app.hub;

import android.location.Location;

import app.location.LocationHandler;

import com.syneza.syneza.data.persistence.database.Database;

import kotlin.jvm.internal.Intrinsics;

public final class LocationListener extends LocationHandler {

    public final HubFragment fragment;

    public LocationListener(HubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionDenied() {
        this.fragment.refreshLocationUi();
    }

    @Override
    public final void onLocationFound(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        HubFragment fragment = this.fragment;
        fragment.getViewModel().lastLocation = location;
        Database instance = Database.Companion.getInstance();
        if (instance != null) {
            instance.enqueue(new StoreSummariesRunnable(), new NearestStoresCallback(location, fragment));
        }

    }
}
