/*
 * Converts SortField to and from a JSON object whose short keys map one-to-one to its properties.
 * fromJson reads keys in any order and sends each value through an adapter shared by every key of
 * the same value type. It records what it saw in two ways: bits in an int mask for the three
 * constructor parameters, and a boolean per key for the thirteen properties set afterwards. It
 * builds the object through the plain constructor when all three parameters were present, or
 * otherwise through Kotlin's defaults constructor, which is found by reflection and cached in
 * constructorRef. It then assigns only the properties whose keys appeared, while toJson writes all
 * sixteen keys in the same order as the options table.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SortFieldJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SortField>() {
    /**
     * The position of a key in this table is the index selectName returns, so each entry must stay
     * aligned with its branch in fromJson; reordering or inserting a key sends values to the wrong
     * property.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("n", "z", "o", "t", "an", "c",
        "l", "h", "hq", "i", "m", "q", "qc", "r", "v", "st")

    /**
     * Shared by all seven string-valued keys, as the boolean adapter below is shared by four;
     * being nullable, these adapters turn a JSON null into a Kotlin null instead of failing.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sortOptionType")

    @JvmField
    val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(java.lang.Boolean::class.java,
        emptySet(), "random")

    /**
     * Elements are typed Any, so Moshi decodes them into its default shapes (maps, lists, strings,
     * doubles, booleans) rather than into a specific class.
     */
    @JvmField
    val nullableListOfAnyAdapter: JsonAdapter<List<Any?>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, Any::class.java), emptySet(), "options")

    @JvmField
    val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConsistencyCheck::class.java),
        emptySet(), "consistencyCheck")

    @JvmField
    val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Logic::class.java), emptySet(),
        "logicDsl")

    @JvmField
    val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> =
        moshi.adapter(MultimediaVideo::class.java, emptySet(), "video")

    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "sleepTime")

    @Volatile
    @JvmField
    var constructorRef: Constructor<SortField>? = null

    /**
     * Unknown keys are skipped, and a repeated key overwrites its earlier value because each
     * branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): SortField {
        var result: SortField? = null
        // All bits start set, meaning that each parameter takes its default; reading n, z or o
        // clears bit 0, 1 or 2. For example, JSON with only n gives -1 and -2 = -2, which leaves
        // bits 1 and 2 set, so random and options keep their declared defaults.
        var mask = -1
        var sortOptionType: String? = null
        var random: Boolean? = null
        var options: List<Any?>? = null
        var fieldType: String? = null
        var anchored: Boolean? = null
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
        // These flags separate an absent key from one present with a null value: only a present
        // key, even a null one, overwrites what the constructor put in the property.
        var questionComment1 = false
        var requiredField1 = false
        var video1 = false
        var sleepTime1 = false
        var consistencyCheck1 = false
        var logicDsl1 = false
        var hiddenQuestionFlag1 = false
        var imageUrl1 = false
        var merge1 = false
        var question1 = false
        var fieldType1 = false
        var anchored1 = false
        var empty1 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its whole value must be consumed, or the next selectName
                    // would land inside the unknown value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sortOptionType = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    random = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    options = nullableListOfAnyAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    fieldType = nullableStringAdapter.fromJson(reader)
                    fieldType1 = true
                }
                4 -> {
                    anchored = nullableBooleanAdapter.fromJson(reader)
                    anchored1 = true
                }
                5 -> {
                    consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
                    consistencyCheck1 = true
                }
                6 -> {
                    logicDsl = nullableListOfLogicAdapter.fromJson(reader)
                    logicDsl1 = true
                }
                7 -> {
                    empty = nullableStringAdapter.fromJson(reader)
                    empty1 = true
                }
                8 -> {
                    hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
                    hiddenQuestionFlag1 = true
                }
                9 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrl1 = true
                }
                10 -> {
                    merge = nullableStringAdapter.fromJson(reader)
                    merge1 = true
                }
                11 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    question1 = true
                }
                12 -> {
                    questionComment = nullableStringAdapter.fromJson(reader)
                    questionComment1 = true
                }
                13 -> {
                    requiredField = nullableBooleanAdapter.fromJson(reader)
                    requiredField1 = true
                }
                14 -> {
                    video = nullableMultimediaVideoAdapter.fromJson(reader)
                    video1 = true
                }
                15 -> {
                    sleepTime = nullableIntAdapter.fromJson(reader)
                    sleepTime1 = true
                }
            }
        }
        reader.endObject()
        // -8 means all three constructor parameters were read; otherwise the
        // defaults constructor fills in the missing ones using the bit mask.
        result = if (mask == -8) {
            SortField(
                sortOptionType,
                random,
                options,
            )
        } else {
            // The Java signature is the three parameters, then an int mask, then a marker
            // argument; passing null for the marker is how this defaults constructor is invoked.
            val localConstructorRef = constructorRef
            val constructor = localConstructorRef ?: SortField::class.java.getDeclaredConstructor(
                String::class.java,
                java.lang.Boolean::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Arguments whose mask bit is still set are replaced by the declared defaults, so the
            // null placeholders here never reach the object.
            constructor.newInstance(
                sortOptionType,
                random,
                options,
                mask,
                null
            )
        }
        // These are mutable properties outside the constructor, so they are assigned after it
        // runs; an absent key leaves whatever value SortField sets on its own.
        if (fieldType1) {
            result.fieldType = fieldType
        }
        if (anchored1) {
            result.isAnchored = anchored
        }
        if (consistencyCheck1) {
            result.consistencyCheck = consistencyCheck
        }
        if (logicDsl1) {
            result.logicDsl = logicDsl
        }
        if (empty1) {
            result.empty = empty
        }
        if (hiddenQuestionFlag1) {
            result.hiddenQuestionFlag = hiddenQuestionFlag
        }
        if (imageUrl1) {
            result.imageUrl = imageUrl
        }
        if (merge1) {
            result.merge = merge
        }
        if (question1) {
            result.question = question
        }
        if (questionComment1) {
            result.questionComment = questionComment
        }
        if (requiredField1) {
            result.requiredField = requiredField
        }
        if (video1) {
            result.video = video
        }
        if (sleepTime1) {
            result.sleepTime = sleepTime
        }
        return result
    }

    /**
     * Every key is written whatever its value. Nulls go through the nullable adapters, so whether
     * a null key appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SortField?) {
        if (value_ == null) {
            // Only non-null SortField values are accepted here; callers that need null support
            // wrap this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("n")
        nullableStringAdapter.toJson(writer, value_.sortOptionType)
        writer.name("z")
        nullableBooleanAdapter.toJson(writer, value_.random)
        writer.name("o")
        nullableListOfAnyAdapter.toJson(writer, value_.options)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value_.fieldType)
        writer.name("an")
        nullableBooleanAdapter.toJson(writer, value_.isAnchored)
        writer.name("c")
        nullableListOfConsistencyCheckAdapter.toJson(writer, value_.consistencyCheck)
        writer.name("l")
        nullableListOfLogicAdapter.toJson(writer, value_.logicDsl)
        writer.name("h")
        nullableStringAdapter.toJson(writer, value_.empty)
        writer.name("hq")
        nullableBooleanAdapter.toJson(writer, value_.hiddenQuestionFlag)
        writer.name("i")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("m")
        nullableStringAdapter.toJson(writer, value_.merge)
        writer.name("q")
        nullableStringAdapter.toJson(writer, value_.question)
        writer.name("qc")
        nullableStringAdapter.toJson(writer, value_.questionComment)
        writer.name("r")
        nullableBooleanAdapter.toJson(writer, value_.requiredField)
        writer.name("v")
        nullableMultimediaVideoAdapter.toJson(writer, value_.video)
        writer.name("st")
        nullableIntAdapter.toJson(writer, value_.sleepTime)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the handled type, which shows up when Moshi prints adapters in
     * messages.
     */
    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("SortField").append(')')
        }
    }
}
