package app.pinion.network

import android.os.Build

/**
 * Holds device and app metadata used as default POST parameters in network requests.
 */
object DefaultPostParameters {
    /**
     * Every field is a mutable global that the loaders overwrite in place. A field keeps its
     * initial value until its loader succeeds, and only osVersion and semanticVersion start
     * filled. osVersion holds the SDK level as text, for example "34".
     */
    var osVersion = Build.VERSION.SDK_INT.toString()       // Android SDK integer
    var semanticVersion = "5.11.2"                       // App version name
    var versionCode = ""                                 // App version code
    var manufacturer = ""                                // Device manufacturer
    var model = ""                                       // Device model
    var netType = ""                                     // Current data network type
    var wifimsk = ""                                     // Address of the local host's network interface
    var wifiip = ""                                      // WiFi IP address
    var macaddr = ""                                     // MAC address
    var mem = ""                                         // Device memory
    var deviceName = ""                                  // Device name
    var uis = ""
    var uptime = ""                                      // Device uptime
    var batlvl = ""                                      // Battery level (%)
    var batsta = ""                                      // Battery status
    var androidid = ""                                   // Android ID
    var arch = ""                                        // CPU architecture
    var res = ""                                         // Screen resolution
    /**
     * IdentifiersLoader sets aaid and appSetId, storing a null identifier as an empty string.
     */
    var aaid = ""                                        // Google Advertising ID
    var appSetId = ""                                    // Google App Set ID
}
