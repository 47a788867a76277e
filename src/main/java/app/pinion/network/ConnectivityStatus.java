/*
 * Abstract base with no members; each of its two subclasses exposes a single INSTANCE.
 */
package app.pinion.network;

public abstract class ConnectivityStatus {
}
