/*
 * Builds the user agent string once, when the object is first used: slash-separated app, version
 * and device fields, ending with a trailing slash.
 */
package app.pinion.network

import android.os.Build

object RequestHeaders {
    val UserAgent =
        """
        PiniOn/
        ${DefaultPostParameters.semanticVersion}/
        ${DefaultPostParameters.versionCode}/
        android/
        ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Build.VERSION.RELEASE_OR_CODENAME else Build.VERSION.RELEASE}/
        ${Build.MANUFACTURER}/
        ${Build.MODEL}/
        """.trimIndent().replace("\n", "")
}
