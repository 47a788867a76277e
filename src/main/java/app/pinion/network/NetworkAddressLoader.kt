/*
 * Looks up the interface bound to the local host address and stores one of its addresses in
 * DefaultPostParameters.wifimsk. Each failure is logged and leaves wifimsk unchanged.
 */
package app.pinion.network

import app.pinion.utils.logDebug
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException

class NetworkAddressLoader {

    suspend fun load() {

        try {
            // A null interface, or one with no addresses, ends the load quietly.
            val networkInterface = NetworkInterface.getByInetAddress(InetAddress.getLocalHost()) ?: return
            if (networkInterface.interfaceAddresses.isEmpty()) return

            try {
                if (networkInterface.interfaceAddresses.size>1) {
                    DefaultPostParameters.wifimsk = networkInterface.interfaceAddresses[1].address.toString().removePrefix("/")
                }
                else if (networkInterface.interfaceAddresses.isNotEmpty()) {
                    DefaultPostParameters.wifimsk = networkInterface.interfaceAddresses[0].address.toString().removePrefix("/")
                }
            } catch (e: IndexOutOfBoundsException) { logDebug("Index out of bounds while accessing interface addresses: ${e.message}") }
        } catch (e: UnknownHostException) { logDebug("Error getting local host: ${e.message}")
        } catch (e: SocketException) { logDebug("Error getting network interface: ${e.message}")
        } catch (e: Exception) { logDebug("Unexpected error: ${e.message}") }
    }
}
