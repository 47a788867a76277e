package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON uses the short keys "a", "t" and "bg". Any key that is absent leaves its field null.
 */
@Keep
@JsonClass(generateAdapter = true)
open class DummyObject(
    @Json(name = "a")
    var buttonAction: String? = null,
    @Json(name = "t")
    var buttonTitle: String? = null,
    @Json(name = "bg")
    var buttonColor: String? = null
) : Parcelable {

    /**
     * CREATOR reads the three strings in this same order. writeString carries null itself, so no
     * presence flag is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonAction)
        dest.writeString(buttonTitle)
        dest.writeString(buttonColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DummyObject> = object : Parcelable.Creator<DummyObject> {
            // Reads the fields in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): DummyObject = DummyObject(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<DummyObject?> = arrayOfNulls(size)
        }
    }
}

/**
 * For a subclass's creator: reads into this object the button's action, title and colour that
 * DummyObject's writeToParcel wrote after the subclass's own values, and returns it.
 */
internal fun <T : DummyObject> T.withButtonFrom(parcel: Parcel): T = apply {
    val read = DummyObject.CREATOR.createFromParcel(parcel)
    buttonAction = read.buttonAction
    buttonTitle = read.buttonTitle
    buttonColor = read.buttonColor
}
