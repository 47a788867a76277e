/*
 * Describes a user account that a Moshi-generated adapter decodes from JSON, where several fields
 * use short wire keys such as s, pix and vrf, and makes it passable between Android components as
 * a Parcelable. Parceling is hand-written: writeToParcel lays the fields out in constructor order,
 * and the companion CREATOR reads them back in that same order, so the two sides must always
 * change together.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Only the last four properties have defaults, so JSON without those keys still decodes, while a
 * missing key for a non-null property without a default, such as country or id, makes Moshi's
 * generated adapter throw.
 */
@Keep
@JsonClass(generateAdapter = true)
data class User(
  val age: Int?,
  val bank: String?,
  val birthday: String?,
  val country: String,
  val courier: Courier,
  val cpf: String?,
  val email: String,
  val gender: String?,
  val id: String,
  val name: String,
  val phone: String?,
  @Json(name = "ptoken") val pToken: String,
  val score: Double,
  val pic: String?,
  @Json(name = "s") val statement: UserStatement?,
  @Json(name = "pix") val pix: UserPix?,
  @Json(name = "vrf") val vrf: UserVRF?,
  @Json(name = "can_vrf") val canVrf: CanVrf?,
  @Json(name = "can_withdraw") val canWithdraw: CanWithdraw?,
  @Json(name = "ob") val userOnboarding: Onboarding? = null,
  @Json(name = "obe") val isUserOnboardingEnabled: Boolean = false,
  @Json(name = "assistive") val assistive: Assistive? = null,
  @Json(name = "tracking_consent_granted") val trackingConsentGranted: Boolean? = null,
) : Parcelable {
  /**
   * No file descriptors are written, so the contents mask is zero.
   */
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each nullable value is preceded by a presence flag: an age of 30 writes 1 then 30, while a
    // null age writes a single 0 and nothing else.
    if (age == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(age)
    }
    dest.writeString(bank)
    dest.writeString(birthday)
    dest.writeString(country)
    // Courier is non-null, so it is written with no flag, and its bytes sit between country and
    // cpf.
    courier.writeToParcel(dest, flags)
    dest.writeString(cpf)
    dest.writeString(email)
    dest.writeString(gender)
    dest.writeString(id)
    dest.writeString(name)
    dest.writeString(phone)
    dest.writeString(pToken)
    dest.writeDouble(score)
    dest.writeString(pic)
    if (statement == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      statement.writeToParcel(dest, flags)
    }
    if (pix == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      pix.writeToParcel(dest, flags)
    }
    if (vrf == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      vrf.writeToParcel(dest, flags)
    }
    if (canVrf == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      canVrf.writeToParcel(dest, flags)
    }
    if (canWithdraw == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      canWithdraw.writeToParcel(dest, flags)
    }
    if (userOnboarding == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      userOnboarding.writeToParcel(dest, flags)
    }
    // A plain Boolean is stored as 1 or 0 with no presence flag.
    dest.writeInt(if (isUserOnboardingEnabled) 1 else 0)
    if (assistive == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      assistive.writeToParcel(dest, flags)
    }
    // A nullable Boolean takes up to two ints: null writes just 0, and true writes 1 then 1.
    if (trackingConsentGranted == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (trackingConsentGranted) 1 else 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<User> {
      // Fields are read back positionally in the exact order writeToParcel wrote them, and each !!
      // read throws if the parcel holds null where a non-null field is expected.
      override fun createFromParcel(inpt: Parcel): User {
        return User(
          if (inpt.readInt() == 0) null else inpt.readInt(),
          inpt.readString(),
          inpt.readString(),
          inpt.readString()!!,
          parcelableCreator<Courier>().createFromParcel(inpt),
          inpt.readString(),
          inpt.readString()!!,
          inpt.readString(),
          inpt.readString()!!,
          inpt.readString()!!,
          inpt.readString(),
          inpt.readString()!!,
          inpt.readDouble(),
          inpt.readString(),
          if (inpt.readInt() == 0) null else UserStatement.CREATOR.createFromParcel(inpt),
          if (inpt.readInt() == 0) null else parcelableCreator<UserPix>().createFromParcel(inpt),
          if (inpt.readInt() == 0) null else UserVRF.CREATOR.createFromParcel(inpt),
          if (inpt.readInt() == 0) null else parcelableCreator<CanVrf>().createFromParcel(inpt),
          if (inpt.readInt() == 0) null else CanWithdraw.CREATOR.createFromParcel(inpt),
          if (inpt.readInt() == 0) null else parcelableCreator<Onboarding>().createFromParcel(inpt),
          inpt.readInt() != 0,
          if (inpt.readInt() == 0) null else parcelableCreator<Assistive>().createFromParcel(inpt),
          if (inpt.readInt() == 0) null else inpt.readInt() != 0,
        )
      }

      // Returns an all-null array of the requested size for the framework to fill.
      override fun newArray(size: Int): Array<User?> {
        return arrayOfNulls(size)
      }
    }
  }
}
