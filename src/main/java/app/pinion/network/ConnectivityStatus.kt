package app.pinion.network

/**
 * Source form of ConnectivityStatus.java, ConnectivityStatus$Available.java and
 * ConnectivityStatus$Unavailable.java (their compiled form, which stays out of the build): status is
 * always one of two stateless singletons, so compare values by identity or with `is`.
 */
sealed class ConnectivityStatus {
    object Available : ConnectivityStatus()
    object Unavailable : ConnectivityStatus()
}
