/*
 * Converts BooleanField objects to and from a JSON object whose keys are short codes, using one
 * Moshi adapter per value type. Reading collects every known key into locals. It tracks the two
 * constructor arguments with a bit mask and the other properties with per-key flags. It then
 * builds the object with either the plain constructor or the reflective default-argument
 * constructor, and afterwards assigns only the mutable properties whose keys appeared. Writing
 * emits all fifteen keys in the same order as the options table, and the cached constructor is the
 * only state kept between calls.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor


class BooleanFieldJsonAdapter(moshi: Moshi) : JsonAdapter<BooleanField>() {
    /**
     * The position of each name here is the selectName result handled in fromJson, so reordering
     * this list means renumbering the when branches; toJson writes the same names in the same
     * order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("a", "b", "t", "an", "c", "l", "h", "hq", "i", "m", "q", "qc", "r", "v", "st")

    /**
     * One Int adapter serves the keys a, b and st.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, setOf(), "minimumNumber")

    /**
     * One String adapter serves the keys t, h, i, m, q and qc.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "fieldType")

    /**
     * One Boolean adapter serves the keys an, hq and r.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, setOf(), "isAnchored")

    private val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ConsistencyCheck::class.java
            ),
            setOf(), "consistencyCheck"
        )

    private val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, Logic::class.java
            ),
            setOf(), "logicDsl"
        )

    private val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> =
        moshi.adapter(MultimediaVideo::class.java, setOf(), "video")

    @Volatile
    private var constructorRef: Constructor<BooleanField>? = null

    override fun fromJson(reader: JsonReader): BooleanField {
        var minimumNumber: Int? = null
        var maximumNumber: Int? = null
        var fieldType: String? = null
        var isAnchored: Boolean? = null
        var consistencyCheck: List<ConsistencyCheck>? = null
        var logicDsl: List<Logic>? = null
        var empty: String? = null
        var hiddenQuestionFlag: Boolean? = null
        var imageUrl: String? = null
        var merge: String? = null
        var question: String? = null
        var questionComment: String? = null
        var requiredField: Boolean? = null
        var video: MultimediaVideo? = null
        var sleepTime: Int? = null
        // All 32 bits start set; bit 0 stands for minimumNumber and bit 1 for maximumNumber, and a
        // bit still set tells the default-argument constructor to use that parameter's declared
        // default.
        var mask0 = -1

        // These flags tell a missing key from one present with a JSON null: an explicit null still
        // overwrites the property, while a missing key leaves it as the constructed object had it.
        var isFieldTypeSet = false
        var isIsAnchoredSet = false
        var isConsistencyCheckSet = false
        var isLogicDslSet = false
        var isEmptySet = false
        var isHiddenQuestionFlagSet = false
        var isImageUrlSet = false
        var isMergeSet = false
        var isQuestionSet = false
        var isQuestionCommentSet = false
        var isRequiredFieldSet = false
        var isVideoSet = false
        var isSleepTimeSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the value read earlier, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    minimumNumber = nullableIntAdapter.fromJson(reader)
                    // Clears bit 0 even when the value read is null, because the key itself was
                    // present.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    maximumNumber = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    fieldType = nullableStringAdapter.fromJson(reader)
                    isFieldTypeSet = true
                }
                3 -> {
                    isAnchored = nullableBooleanAdapter.fromJson(reader)
                    isIsAnchoredSet = true
                }
                4 -> {
                    consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
                    isConsistencyCheckSet = true
                }
                5 -> {
                    logicDsl = nullableListOfLogicAdapter.fromJson(reader)
                    isLogicDslSet = true
                }
                6 -> {
                    empty = nullableStringAdapter.fromJson(reader)
                    isEmptySet = true
                }
                7 -> {
                    hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
                    isHiddenQuestionFlagSet = true
                }
                8 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    isImageUrlSet = true
                }
                9 -> {
                    merge = nullableStringAdapter.fromJson(reader)
                    isMergeSet = true
                }
                10 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    isQuestionSet = true
                }
                11 -> {
                    questionComment = nullableStringAdapter.fromJson(reader)
                    isQuestionCommentSet = true
                }
                12 -> {
                    requiredField = nullableBooleanAdapter.fromJson(reader)
                    isRequiredFieldSet = true
                }
                13 -> {
                    video = nullableMultimediaVideoAdapter.fromJson(reader)
                    isVideoSet = true
                }
                14 -> {
                    sleepTime = nullableIntAdapter.fromJson(reader)
                    isSleepTimeSet = true
                }
                -1 -> {
                    // Unknown names are dropped together with their value, which may be a whole
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 were both cleared, so a and b were both present and the
        // plain constructor gets every argument. Example: JSON with only a gives mask0 = -1 and
        // 0xFFFFFFFE = 0xFFFFFFFE, which takes the reflective path with bit 1 still set, so
        // maximumNumber gets its default.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            BooleanField(
                minimumNumber,
                maximumNumber
            )
        } else {
            // The parameter list matches the synthetic constructor Kotlin emits for default
            // arguments: the two Int? parameters, the int mask, then the marker slot, which is
            // passed as null.
            val localConstructor: Constructor<BooleanField> = constructorRef ?: BooleanField::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                minimumNumber, maximumNumber, mask0, null
            )
        }.apply {
            // Runs on whichever instance was built; each property is assigned only if its key was
            // seen while reading.
            if (isFieldTypeSet) {
                this.fieldType = fieldType
            }
            if (isIsAnchoredSet) {
                this.isAnchored = isAnchored
            }
            if (isConsistencyCheckSet) {
                this.consistencyCheck = consistencyCheck
            }
            if (isLogicDslSet) {
                this.logicDsl = logicDsl
            }
            if (isEmptySet) {
                this.empty = empty
            }
            if (isHiddenQuestionFlagSet) {
                this.hiddenQuestionFlag = hiddenQuestionFlag
            }
            if (isImageUrlSet) {
                this.imageUrl = imageUrl
            }
            if (isMergeSet) {
                this.merge = merge
            }
            if (isQuestionSet) {
                this.question = question
            }
            if (isQuestionCommentSet) {
                this.questionComment = questionComment
            }
            if (isRequiredFieldSet) {
                this.requiredField = requiredField
            }
            if (isVideoSet) {
                this.video = video
            }
            if (isSleepTimeSet) {
                this.sleepTime = sleepTime
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: BooleanField?) {
        // Refuses to write a null BooleanField; callers who want a JSON null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is emitted in fixed order, and null properties also go through their value
        // adapter, so whether a null entry's name appears depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("a")
        nullableIntAdapter.toJson(writer, value.minimumNumber)
        writer.name("b")
        nullableIntAdapter.toJson(writer, value.maximumNumber)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value.fieldType)
        writer.name("an")
        nullableBooleanAdapter.toJson(writer, value.isAnchored)
        writer.name("c")
        nullableListOfConsistencyCheckAdapter.toJson(writer, value.consistencyCheck)
        writer.name("l")
        nullableListOfLogicAdapter.toJson(writer, value.logicDsl)
        writer.name("h")
        nullableStringAdapter.toJson(writer, value.empty)
        writer.name("hq")
        nullableBooleanAdapter.toJson(writer, value.hiddenQuestionFlag)
        writer.name("i")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("m")
        nullableStringAdapter.toJson(writer, value.merge)
        writer.name("q")
        nullableStringAdapter.toJson(writer, value.question)
        writer.name("qc")
        nullableStringAdapter.toJson(writer, value.questionComment)
        writer.name("r")
        nullableBooleanAdapter.toJson(writer, value.requiredField)
        writer.name("v")
        nullableMultimediaVideoAdapter.toJson(writer, value.video)
        writer.name("st")
        nullableIntAdapter.toJson(writer, value.sleepTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BooleanField"})"
}
