/*
 * Holds one shared Available instance of ConnectivityStatus in INSTANCE.
 */
package app.pinion.network;

public final class ConnectivityStatus$Available extends ConnectivityStatus {
    public static final ConnectivityStatus$Available INSTANCE = new ConnectivityStatus$Available();
}
