/*
 * Describes one mission as it arrives in JSON and as it is passed between Android components in a
 * Parcel. Moshi's generated adapter maps the short wire keys onto the readable properties. The
 * three enum fields are default values computed from the raw code strings earlier in the
 * constructor, so they follow those codes only when no explicit value is passed. Parcelize writes
 * every constructor property, so the enums are carried as stored rather than worked out again.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import app.pinion.utils.MissionAvailability
import app.pinion.utils.MissionStatus
import app.pinion.utils.MissionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Each when sends an unmatched or null code to OTHER: a missionTypeCode of "e" gives EXPLORER,
 * while null gives OTHER. statusCode defaults to "ready", so a mission built without it gets
 * READY, but an explicit null gives OTHER. buttonContainerHeight is declared in the body, so
 * equals, hashCode, copy and toString ignore it, and because it is not parcelled it is back to 0
 * once the object is read from a Parcel. cardColor and points are non-null with no default, so
 * input that lacks them cannot produce a Mission.
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Mission(
  @Json(name = "id") val id: String?,
  @Json(name = "aid") val answerId: String?,
  @Json(name = "atoken") val answerToken: String?,
  @Json(name = "ava") val availabilityStatus: String?,
  @Json(name = "locid") val locationId: Int?,
  @Json(name = "cid") val clusterId: Int?,
  @Json(name = "name") val name: String?,
  @Json(name = "title") val title: String?,
  @Json(name = "instructions") val instructions: String?,
  @Json(name = "expiry") val expiryDate: String?,
  @Json(name = "ttl") val timeToLiveInMinutes: Double?,
  @Json(name = "ttlf") val timeToLive: String?,
  @Json(name = "pay") val pay: String?,
  @Json(name = "dpay") val dynamicPay: String? = null,
  @Json(name = "ptk") val ptk: Int?,
  @Json(name = "g") val points: Int,
  @Json(name = "photos") val photos: Int?,
  @Json(name = "estimated") val estimatedTime: String?,
  @Json(name = "cy") val currency: String?,
  @Json(name = "vloc") val vloc: String?,
  @Json(name = "f") val featured: Boolean?, // Featured mission
  @Json(name = "t") val missionTypeCode: String?,
  @Json(name = "reward") val rewardType: String?,
  @Json(name = "status") val statusCode: String? = "ready",
  @Json(name = "v") val mspecVersion: Int?,
  @Json(name = "arl") val allowReserveForLater: Boolean?,
  @Json(name = "dis") val distance: String?,
  @Json(name = "location") val location: List<Double>?,
  @Json(name = "radius") val radius: Int?,
  @Json(name = "address") val address: String?,
  @Json(name = "ex") val explorer: ExplorerParams?,
  @Json(name = "exid") val explorerId: Int?,
  @Json(name = "r") val redeem: Redeem?,
  @Json(name = "a") val alreadyAnsweredExplorerCount: Int?,
  @Json(name = "card_color") var cardColor: String,
  @Json(name = "emoji") val emoji: String?,
  @Json(name = "sponsor") val sponsor: Sponsor?,
  @Json(name = "warmup_remaining") val warmUpRemaining: Int?,
  @Json(name = "warmup_remaining_fmt") val warmUpRemainingFormatted: String?,

  // For Internal usage
  var missionType: MissionType? = when(missionTypeCode) {
    "v" -> MissionType.VIRTUAL
    "e" -> MissionType.EXPLORER
    "n" -> MissionType.NEAR
    else -> MissionType.OTHER
  },
  var missionAvailability: MissionAvailability? = when(availabilityStatus) {
    "notready" ->  MissionAvailability.NOT_READY
    "notreadyexp" ->  MissionAvailability.NOT_READY_EXPIRED
    "done" -> MissionAvailability.DONE
    "ready" -> MissionAvailability.READY
    else -> MissionAvailability.OTHER
  },
  var missionStatus: MissionStatus? = when(statusCode) {
    "pending" -> MissionStatus.PENDING
    "rejected" -> MissionStatus.REJECTED
    "engaged" -> MissionStatus.ENGAGED
    "ready" -> MissionStatus.READY
    "aborted" -> MissionStatus.ABORTED
    else -> MissionStatus.OTHER
  },
  val canGoBack: Boolean = false,
  val canResume: Boolean = false,
): Parcelable {
  // Height in px of the detail screen's button row, set as it is laid out; not parcelled.
  @IgnoredOnParcel
  var buttonContainerHeight: Int = 0
}
