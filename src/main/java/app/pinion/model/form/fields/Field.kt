/*
 * Field holds a form question's shared settings, filled by Moshi from JSON with short keys and
 * sent between Android components as a Parcelable. writeToParcel writes every value in a fixed
 * order, and CREATOR reads them back in that same order. Nullable values other than strings are
 * written as a presence int (0 or 1) followed by the value. withFieldFrom lets a subclass's
 * creator read this shared block after the subclass's own values. Any change to the write order
 * must be made to the read order as well.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@Keep
@JsonClass(generateAdapter = true)
open class Field(
    @Json(name = "t")
    var fieldType: String? = null,
    @Json(name = "an")
    var isAnchored: Boolean? = null,
    @Json(name = "c")
    var consistencyCheck: List<ConsistencyCheck>? = null,
    @Json(name = "l")
    var logicDsl: List<Logic>? = null,
    @Json(name = "h")
    var empty: String? = null,
    @Json(name = "hq")
    var hiddenQuestionFlag: Boolean? = null,
    @Json(name = "i")
    var imageUrl: String? = null,
    @Json(name = "m")
    var merge: String? = null,
    @Json(name = "q")
    var question: String? = null,
    @Json(name = "qc")
    var questionComment: String? = null,
    @Json(name = "r")
    var requiredField: Boolean? = null,
    @Json(name = "v")
    var video: MultimediaVideo? = null,
    @Json(name = "st")
    var sleepTime: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldType)
        // A Boolean? takes two ints: the presence flag, then 1 or 0. So false writes 1,0 and null
        // writes only 0, which keeps null distinct from false when read back.
        when (val value = isAnchored) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (value) 1 else 0)
            }
        }
        // A list writes its flag, then its count, then each element in that element's own layout;
        // an empty list writes 1,0 and reads back as an empty list rather than null.
        when (val value = consistencyCheck) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(value.size)
                value.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        when (val value = logicDsl) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(value.size)
                value.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        // Strings carry no flag because writeString and readString already keep null.
        dest.writeString(empty)
        when (val value = hiddenQuestionFlag) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (value) 1 else 0)
            }
        }
        dest.writeString(imageUrl)
        dest.writeString(merge)
        dest.writeString(question)
        dest.writeString(questionComment)
        when (val value = requiredField) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (value) 1 else 0)
            }
        }
        // The video is written inline, so the reader must call MultimediaVideo.CREATOR right after
        // the flag to consume exactly these bytes.
        when (val value = video) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                value.writeToParcel(dest, flags)
            }
        }
        // A sleepTime of 0 writes 1,0, so it stays distinct from an absent value.
        when (val value = sleepTime) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Field> = object : Parcelable.Creator<Field> {
            // Reads the fields in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): Field = Field(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() == 1,
                if (parcel.readInt() == 0) null else ArrayList<ConsistencyCheck>().apply {
                    // The loop reads exactly the stored count, so each element's creator must
                    // consume precisely what its writeToParcel wrote, or every later value shifts.
                    val size = parcel.readInt()
                    repeat (size) {
                        this.add(ConsistencyCheck.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<Logic>().apply {
                    val size = parcel.readInt()
                    repeat (size) {
                        // Logic's creator is found through parcelize rather than a CREATOR field,
                        // but it must still match the layout that Logic's writeToParcel writes.
                        this.add(parcelableCreator<Logic>().createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() == 1,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() == 1,
                if (parcel.readInt() == 0) null else MultimediaVideo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<Field?> = arrayOfNulls(size)
        }
    }
}

/**
 * For a subclass's creator: reads into this field what Field's writeToParcel wrote after the
 * subclass's own values (the question, type, logic and the other shared settings) and returns it.
 */
internal fun <T : Field> T.withFieldFrom(parcel: Parcel): T = apply {
    // The shared block is decoded into a temporary Field and copied value by value onto the
    // receiver. A property added to Field must also be copied here, or subclasses lose it after a
    // parcel round trip.
    val read = Field.CREATOR.createFromParcel(parcel)
    fieldType = read.fieldType
    isAnchored = read.isAnchored
    consistencyCheck = read.consistencyCheck
    logicDsl = read.logicDsl
    empty = read.empty
    hiddenQuestionFlag = read.hiddenQuestionFlag
    imageUrl = read.imageUrl
    merge = read.merge
    question = read.question
    questionComment = read.questionComment
    requiredField = read.requiredField
    video = read.video
    sleepTime = read.sleepTime
}
