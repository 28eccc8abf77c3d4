/*
 * Stand-in for the device's geocoding service, which Robolectric does not answer for
 * Geocoder.getFromLocationName: a place that a run names is found by its name (any case);
 * any other name finds nothing. Tests install it with @Config(shadows = GeocodingService.class).
 */
package device;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class GeocodingService {
    private static final Map<String, Address> PLACES = new ConcurrentHashMap<>();

    public static void addPlace(String name, double latitude, double longitude) {
        Address address = new Address(Locale.UK);
        address.setLocality(name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        PLACES.put(name.toLowerCase(Locale.UK), address);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        Address found = PLACES.get(name.trim().toLowerCase(Locale.UK));
        return found == null ? Collections.emptyList() : Collections.singletonList(found);
    }
}
