/*
 * Holds a push message's id and string data map in a Parcelable, JSON-mappable form, and can be
 * built directly from a Firebase RemoteMessage.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.HashMap
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class Notification(
  @Json(name = "id") val messageId: String? = "",
  @Json(name = "data") val data: Map<String, String> = mutableMapOf(),
) : Parcelable {
  /**
   * Wraps the message's data in a new HashMap, so the Notification keeps its own map; messageId
   * may be null here despite the "" default.
   */
  constructor(remoteMessage: RemoteMessage) : this(
    messageId = remoteMessage.messageId,
    data = HashMap(remoteMessage.data)
  )
}
