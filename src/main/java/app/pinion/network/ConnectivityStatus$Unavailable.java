/*
 * Holds one shared Unavailable instance of ConnectivityStatus in INSTANCE.
 */
package app.pinion.network;

public final class ConnectivityStatus$Unavailable extends ConnectivityStatus {
    public static final ConnectivityStatus$Unavailable INSTANCE = new ConnectivityStatus$Unavailable();
}
