/*
 * Holds a form's question fields, navigation lists, answers, media paths and sponsor, which
 * Moshi's generated adapter builds from JSON and the Parcelable code moves through an Android
 * Parcel. writeToParcel flattens every property into a fixed sequence of strings, ints and nested
 * parcelables, and CREATOR reads that sequence back in the same order. Nullable scalars and lists
 * carry a leading presence int, non-null lists begin with their size, and strings and string lists
 * rely on Parcel's own null encoding. Because CREATOR passes the read values positionally, the
 * constructor's parameter order is bound to the format as well.
 */
package app.pinion.model.form

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.pinion.model.Sponsor
import app.pinion.model.form.fields.Field
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmField

@Keep
@JsonClass(generateAdapter = true)
data class Form(

    val missionId: String?,
    val locid: Int?,
    val cid: Int?,
    val exid: Int?,
    @Json(name = "questions")
    val questions: List<Field>? = null,
    val originalQuestions: List<Field>? = null,
    @Json(name = "cangoback")
    val canGoBack: Boolean? = false,
    @Json(name = "canresume")
    val canResume: Boolean? = false,
    @Json(name = "aid")
    val answerId: String? = "",
    @Json(name = "atoken")
    val answerToken: String? = "",
    val answers: List<Any>?,
    val currentQuestion: Int = 0,
    val photoPaths: List<String>?,
    val videoPaths: List<String>?,
    val audioPaths: List<String>?,
    val deltaq: List<Int>?,
    val questionsNav: List<Int> = ArrayList<Int>(),
    val questionsNavDelta: List<Int> = ArrayList<Int>(),
    val consistencyCheckArray: List<Boolean> = ArrayList<Boolean>(),
    val questionsCount: Int?,
    val questionsOrder: List<Int> = ArrayList<Int>(),
    @Json(name = "sponsor")
    val sponsor: Sponsor? = null,

) : Parcelable {

    /**
     * Unparceling goes through CREATOR, which must read values in exactly the order
     * writeToParcel writes them; any reordering here breaks restore.
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Form> {
            override fun createFromParcel(parcel: Parcel): Form {
                // Number and flag lists carry their size, then a presence flag before each value.
                @Suppress("UNCHECKED_CAST")
                fun readIntList(): List<Int> =
                    List(parcel.readInt()) { if (parcel.readInt() == 0) null else parcel.readInt() } as List<Int>

                // A flag of 0 yields null; otherwise a stored 1 becomes true and 0 becomes false,
                // matching how writeToParcel encodes consistencyCheckArray.
                @Suppress("UNCHECKED_CAST")
                fun readBooleanList(): List<Boolean> =
                    List(parcel.readInt()) { if (parcel.readInt() == 0) null else parcel.readInt() != 0 } as List<Boolean>

                // Arguments are positional, so each read must line up with the matching
                // constructor parameter. For example, locid = 7 arrives as the ints 1 and 7, and a
                // null locid arrives as a single 0.
                return Form(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // Field's class loader lets readParcelable instantiate whatever Field
                        // class name writeParcelable recorded. The !! turns a null result into an
                        // exception.
                        parcel.readParcelable<Field>(Field::class.java.classLoader)!!
                    },
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        parcel.readParcelable<Field>(Field::class.java.classLoader)!!
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // readValue decodes the type tag that writeValue stored, so answers
                        // survive only if they are types Parcel.writeValue can marshal. Any other
                        // type makes writing throw.
                        parcel.readValue(Form::class.java.classLoader) as Any
                    },
                    parcel.readInt(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else readIntList(),
                    readIntList(),
                    readIntList(),
                    readBooleanList(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    readIntList(),
                    if (parcel.readInt() == 0) null else Sponsor.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<Form?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * dest.run sends every unqualified write call below to dest.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        // writeString encodes null itself, so missionId, answerId and answerToken need no presence
        // flag.
        writeString(missionId)

        if (locid == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(locid)
        }

        if (cid == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(cid)
        }

        if (exid == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(exid)
        }

        // writeParcelable stores each Field's class name ahead of its data, which the reader needs
        // to rebuild the right class.
        if (questions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(questions.size)
            questions.forEach { writeParcelable(it, flags) }
        }

        if (originalQuestions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(originalQuestions.size)
            originalQuestions.forEach { writeParcelable(it, flags) }
        }

        // Nullable booleans take two ints: 0 for null, or 1 followed by 1 for true or 0 for false.
        if (canGoBack == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if(canGoBack) 1 else 0 )
        }

        if (canResume == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if(canResume) 1 else 0)
        }

        writeString(answerId)
        writeString(answerToken)

        if (answers == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(answers.size)
            answers.forEach { writeValue(it) }
        }
        // currentQuestion is non-null, so it is written bare and read with a plain readInt.
        writeInt(currentQuestion)


        // writeStringList writes -1 for a null list, which createStringArrayList turns back into
        // null.
        writeStringList(photoPaths)
        writeStringList(videoPaths)
        writeStringList(audioPaths)
        // deltaq has an outer flag plus per-element flags; [3, 5] becomes 1, 2, 1, 3, 1, 5.
        if (deltaq == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(deltaq.size)
            deltaq.forEach {
                if(it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it)
                }
            }
        }

        // Non-null lists skip the outer flag and start with their size, which readIntList reads
        // directly.
        writeInt(questionsNav.size)
        questionsNav.forEach {
            if(it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }

        writeInt(questionsNavDelta.size)
        questionsNavDelta.forEach {
            if(it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }

        // [true, false] is written as 2, 1, 1, 1, 0.
        writeInt(consistencyCheckArray.size)
        consistencyCheckArray.forEach {
            if(it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if(it) 1 else 0)
            }
        }

        if (questionsCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(questionsCount)
        }

        writeInt(questionsOrder.size)
        questionsOrder.forEach {
            if(it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }

        // The sponsor is written inline without a class name, so the reader must call
        // Sponsor.CREATOR directly and the two Sponsor methods must stay in step.
        if (sponsor == null) {
            writeInt(0)
        } else {
            writeInt(1)
            sponsor.writeToParcel(dest, flags)
        }

    }

}
