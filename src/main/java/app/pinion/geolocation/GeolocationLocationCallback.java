/*
 * Holds a back-reference to its GeolocationService; the instance identifies that service's
 * location listener registration.
 */
package app.pinion.geolocation;

public final class GeolocationLocationCallback {
    public final GeolocationService service;

    public GeolocationLocationCallback(GeolocationService service) {
        this.service = service;
    }
}
