package app.pinion;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The platform geocoder, whose answers come from a network service on a device: every location is
 * in {@link #country} (none while it is null). Robolectric's own shadow keeps its answer per
 * Geocoder instance, and the app makes a new one for each lookup. Use with
 * {@code @Config(shadows = ShadowGeocoderCountry.class)}.
 */
@Implements(Geocoder.class)
public class ShadowGeocoderCountry {
    public static String country;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        if (country != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setCountryCode(country);
            found.add(address);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        country = null;
    }
}
