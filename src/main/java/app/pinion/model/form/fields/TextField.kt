/*
 * Holds text-input limits for a form field and carries them through JSON keys and Android Parcels,
 * while deserializeTextField turns a stored answer into display text. Parcel writing and reading
 * mirror each other: each nullable scalar becomes a presence int followed by its value, and the
 * mask list uses the Parcel string-list methods. The superclass Field data comes last in both
 * directions.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.pinion.utils.TextMasks
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because this extends Field, parceling must carry Field's own data after these seven values.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TextField(
    @Json(name = "a")
    val minimumChars: Int? = null,
    @Json(name = "b")
    val maximumChars: Int? = null,
    @Json(name = "d")
    val mask: List<String>? = null,
    @Json(name = "wa")
    val minimumWords: Int? = null,
    @Json(name = "wb")
    val maximumWords: Int? = null,
    @Json(name = "z")
    val textAreaMultiline: Boolean? = null,
    @Json(name = "barcode")
    val barcode: Boolean? = null
): Field(), Parcelable {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TextField> = object : Parcelable.Creator<TextField> {
            // Reads the fields in the order writeToParcel writes them: a 0 flag is null, a 1 flag
            // is followed by the value.
            override fun createFromParcel(parcel: Parcel): TextField = TextField(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            ).withFieldFrom(parcel)

            override fun newArray(size: Int): Array<TextField?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Order is a contract with createFromParcel: barcode false writes 1 then 0, while barcode null
     * writes only 0, and changing one side alone misreads every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (minimumChars == null) dest.writeInt(0) else dest.run {
            writeInt(1)
            writeInt(minimumChars)
        }
        if (maximumChars == null) dest.writeInt(0) else dest.run {
            writeInt(1)
            writeInt(maximumChars)
        }
        // A null list is recorded by the Parcel itself, so createStringArrayList returns null
        // without an extra flag.
        dest.writeStringList(mask)
        if (minimumWords == null) dest.writeInt(0) else dest.run {
            writeInt(1)
            writeInt(minimumWords)
        }
        if (maximumWords == null) dest.writeInt(0) else dest.run {
            writeInt(1)
            writeInt(maximumWords)
        }
        if (textAreaMultiline == null) dest.writeInt(0) else dest.run {
            writeInt(1)
            writeInt(if (textAreaMultiline) 1 else 0)
        }
        if (barcode == null) dest.writeInt(0) else dest.run {
            writeInt(1)
            writeInt(if (barcode) 1 else 0)
        }
        // Written last because createFromParcel reads TextField's seven values first and hands the
        // rest of the parcel to withFieldFrom.
        super.writeToParcel(dest, flags)
    }
}

/**
 * A null value gives an empty string. With a mask kind other than NONE, the value must be a String
 * and keeps only letters and digits, so "12.345-6" becomes "123456". Without a mask, any value
 * uses toString, so 42 becomes "42".
 */
fun deserializeTextField(value: Any?, field: TextField): String {
    if (value != null) {
        return if (TextMasks.getMaskKind(field.mask) != TextMasks.NONE) {
            (value as String).filter {
                Character.isLetterOrDigit(it)
            }
        } else value.toString()

    }
    return ""
}
