/*
 * Fetches the advertising and app set identifiers through UserIdentifierHelper.fetchAll and stores
 * them in DefaultPostParameters, turning null into an empty string. It then logs them beside
 * androidid, and any exception is only logged.
 */
package app.pinion.network

import android.content.Context
import app.pinion.utils.logDebug

class IdentifiersLoader (private val context: Context) {

    suspend fun load() {
        try {
            val result = UserIdentifierHelper.fetchAll(context)

            DefaultPostParameters.aaid = result.aaid.orEmpty()
            DefaultPostParameters.appSetId = result.setId.orEmpty()

            logDebug( "IDENTIFIERS:\n" +
                    "aaid=${DefaultPostParameters.aaid}; \n" +
                    "appSetId=${DefaultPostParameters.appSetId}; \n" +
                    "androidId=${DefaultPostParameters.androidid}" )
        }
        catch (e: Exception) { logDebug("Identifier fetch error: ${e.message}") }
    }
}
