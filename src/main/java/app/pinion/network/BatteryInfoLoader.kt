/*
 * Reads the battery capacity percentage and status code from BatteryManager and stores both as
 * decimal strings in DefaultPostParameters. An exception is only logged, so a failed read keeps
 * the earlier values.
 */
package app.pinion.network

import android.content.Context
import android.os.BatteryManager
import app.pinion.utils.logDebug

class BatteryInfoLoader (private val context: Context) {

    suspend fun load() {

        try {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            DefaultPostParameters.batlvl = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
            DefaultPostParameters.batsta = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS).toString()
        }catch (e: Exception) { logDebug("Battery info retrieval error: ${e.message}") }
    }
}
