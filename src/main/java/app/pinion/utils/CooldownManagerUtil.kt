package app.pinion.utils

import android.os.SystemClock

/**
 * Lets an action run at most once per cooldown window. Each key has its own window, which starts
 * when a call is allowed; refused calls do not move it.
 */
object CooldownManagerUtil {
    private val lastExecution = mutableMapOf<String, Long>()

    /**
     * True when the key has never run or its last allowed run is at least cooldownMs ago, or when
     * extraCondition forces it. An allowed call restarts the key's window.
     */
    @Synchronized
    fun canExecuteNow(cooldownMs: Long, key: String, extraCondition: Boolean): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastExecution[key]
        if (extraCondition || last == null || now - last >= cooldownMs) {
            lastExecution[key] = now
            return true
        }
        return false
    }
}
