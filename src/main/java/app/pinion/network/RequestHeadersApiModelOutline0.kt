/*
 * Static wrappers around Android calls that need API 30: creating and opening a CloseGuard, and
 * reading the process exit records.
 */
package app.pinion.network

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.util.CloseGuard

object RequestHeadersApiModelOutline0 {
    @JvmStatic
    fun newCloseGuard(): CloseGuard {
        return CloseGuard()
    }

    @JvmStatic
    fun historicalProcessExitReasons(activityManager: ActivityManager): List<ApplicationExitInfo> {
        // A null package, pid 0 and limit 0 ask for every stored exit record of this app's own
        // package.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0)
    }

    @JvmStatic
    fun noop() {
    }

    @JvmStatic
    fun describe(info: ApplicationExitInfo) {
        info.toString()
    }

    @JvmStatic
    fun openCloseGuard(closeGuard: CloseGuard) {
        closeGuard.open("response.body().close()")
    }
}
