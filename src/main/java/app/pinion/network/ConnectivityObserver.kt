/*
 * Turns Android network callbacks into a Flow of Available and Unavailable states for networks
 * with internet capability. Each collector registers its own callback and gets the current state
 * first. It then gets updates as networks come and go, distinctUntilChanged drops repeats, and
 * cancelling the collector unregisters the callback.
 */
package app.pinion.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ConnectivityObserver(context: Context) {

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @SuppressLint("MissingPermission")
    val connectivityStatus: Flow<ConnectivityStatus> =
        callbackFlow {
            // Tracks every matching network so that losing one of several does not report
            // Unavailable. For example, with Wi-Fi and cellular both up, losing Wi-Fi leaves one
            // entry and emits nothing.
            val networks = mutableSetOf<Network>()
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) { super.onAvailable(network); networks.add(network); trySend(ConnectivityStatus.Available) }
                override fun onLost(network: Network) { super.onLost(network); networks.remove(network); if (networks.isEmpty()) trySend(ConnectivityStatus.Unavailable) }
            }
            val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            connectivityManager.registerNetworkCallback(request, callback)

            // Emit the current state right away, before any callback fires
            if (connectivityManager.activeNetwork != null) { trySend(ConnectivityStatus.Available) }
            else { trySend(ConnectivityStatus.Unavailable) }
            // Suspends until the collector cancels. callbackFlow requires this, and it is the only
            // place the callback is removed.
            awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
        }.distinctUntilChanged()
}
