/*
 * Tracks camera access as granted, denied, or not yet requested.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class CameraPermission {
  Granted, Denied, NotRequested
}
