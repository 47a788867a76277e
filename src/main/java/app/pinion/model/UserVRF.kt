/*
 * Groups a user's email, phone and document verification records, read from the JSON keys email,
 * phone and docs, and passes them through a Parcel. Each nullable record is written after an int
 * presence flag, and CREATOR reads them back in the same email, phone, docs order.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@Keep
@JsonClass(generateAdapter = true)
data class UserVRF(
    @Json(name = "email") val vrfEmail: VrfEmail?,
    @Json(name = "phone") val vrfPhone: VrfPhone?,
    @Json(name = "docs") val vrfDocs: VrfDocs?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A flag of 0 means null, and nothing else is written for that record. A flag of 1 is followed
     * by the record's own parcel data, so the reader must meet flags and records in exactly this
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (vrfEmail == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            vrfEmail.writeToParcel(parcel, flags);
        }

        if (vrfPhone == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            vrfPhone.writeToParcel(parcel, flags);
        }

        if (vrfDocs == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            vrfDocs.writeToParcel(parcel, flags);
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserVRF> = object : Parcelable.Creator<UserVRF> {
            // Each readInt consumes one flag; for example, flags 1, 0, 1 give an email and docs
            // but a null phone. Phone is read through VrfPhone.CREATOR, while email and docs use
            // parcelableCreator from kotlinx.parcelize.
            override fun createFromParcel(parcel: Parcel): UserVRF {
                return UserVRF(
                    if (parcel.readInt() == 1) {
                        parcelableCreator<VrfEmail>().createFromParcel(parcel)
                    } else {
                        null;
                    },
                    if (parcel.readInt() == 1) {
                        VrfPhone.CREATOR.createFromParcel(parcel)
                    } else {
                        null;
                    },
                    if (parcel.readInt() == 1) {
                        parcelableCreator<VrfDocs>().createFromParcel(parcel)
                    } else {
                        null;
                    }
                );
            }

            override fun newArray(size: Int): Array<UserVRF?> {
                return arrayOfNulls(size);
            }

        };
    }
}
