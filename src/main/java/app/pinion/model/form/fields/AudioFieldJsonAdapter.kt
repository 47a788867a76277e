/*
 * Turns AudioField into a JSON object with short keys and builds it back from one. fromJson reads
 * each known key into a local variable. A bitmask tracks which of the four constructor parameters
 * appeared, and a separate flag tracks each of the thirteen inherited Field properties. Then it
 * builds the object through the plain constructor or the reflective defaults constructor, and
 * finally assigns the inherited properties that appeared. toJson writes every key in the same
 * order the options list uses. The cached constructor is shared by all fromJson calls on this
 * adapter.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AudioFieldJsonAdapter(moshi: Moshi) : JsonAdapter<AudioField>() {
    @Volatile
    private var constructorRef: Constructor<AudioField>? = null
    /**
     * selectName returns the position of a key in this list, so the order must match the when
     * branches: 0 to 3 are constructor parameters and 4 to 16 are inherited Field properties. Any
     * other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("b", "limitDuration", "qa",
        "f", "t", "an", "c", "l", "h", "hq", "i", "m", "q", "qc", "r", "v", "st")
    /**
     * Used only for b and limitDuration, which are non-null Int parameters, so a JSON null for
     * either key ends in an error rather than a default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "maxDurationInSeconds")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "audioCompressionType")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "audioFormat")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAnchored")
    private val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ConsistencyCheck::class.java), emptySet(), "consistencyCheck")
    private val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Logic::class.java), emptySet(), "logicDsl")
    private val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> = moshi.adapter(MultimediaVideo::class.java, emptySet(), "video")

    override fun toString(): String = "GeneratedJsonAdapter(AudioField)"

    override fun fromJson(reader: JsonReader): AudioField {
        // The 0 is a placeholder. If b never appears, bit 0 of the mask stays set and the defaults
        // constructor ignores this value and uses 180.
        var maxDurationInSeconds: Int? = 0
        var limitDuration = 0
        var audioCompressionType: Int? = null
        var audioFormat: String? = null
        // Bits cleared for each constructor parameter present in the JSON; the rest take their defaults
        var mask0 = -1
        // Inherited properties are not constructor parameters, so each has its own Set flag. Only
        // keys actually seen overwrite the constructed object, and that holds even when the JSON
        // value is null.
        var fieldType: kotlin.String? = ""
        var fieldTypeSet = false
        var isAnchored: Boolean? = false
        var isAnchoredSet = false
        var consistencyCheck: List<ConsistencyCheck>? = null
        var consistencyCheckSet = false
        var logicDsl: List<Logic>? = null
        var logicDslSet = false
        var empty: kotlin.String? = ""
        var emptySet = false
        var hiddenQuestionFlag: Boolean? = false
        var hiddenQuestionFlagSet = false
        var imageUrl: kotlin.String? = ""
        var imageUrlSet = false
        var merge: kotlin.String? = ""
        var mergeSet = false
        var question: kotlin.String? = ""
        var questionSet = false
        var questionComment: kotlin.String? = ""
        var questionCommentSet = false
        var requiredField: Boolean? = false
        var requiredFieldSet = false
        var video: MultimediaVideo? = null
        var videoSet = false
        var sleepTime: Int? = null
        var sleepTimeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For example, {"b": 60} clears bit 0, so mask0 goes from -1 (0xFFFFFFFF) to
                    // 0xFFFFFFFE.
                    maxDurationInSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxDurationInSeconds", "b", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    limitDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitDuration", "limitDuration", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    audioCompressionType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    audioFormat = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    fieldType = nullableStringAdapter.fromJson(reader)
                    fieldTypeSet = true
                }
                5 -> {
                    isAnchored = nullableBooleanAdapter.fromJson(reader)
                    isAnchoredSet = true
                }
                6 -> {
                    consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
                    consistencyCheckSet = true
                }
                7 -> {
                    logicDsl = nullableListOfLogicAdapter.fromJson(reader)
                    logicDslSet = true
                }
                8 -> {
                    empty = nullableStringAdapter.fromJson(reader)
                    emptySet = true
                }
                9 -> {
                    hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
                    hiddenQuestionFlagSet = true
                }
                10 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = true
                }
                11 -> {
                    merge = nullableStringAdapter.fromJson(reader)
                    mergeSet = true
                }
                12 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    questionSet = true
                }
                13 -> {
                    questionComment = nullableStringAdapter.fromJson(reader)
                    questionCommentSet = true
                }
                14 -> {
                    requiredField = nullableBooleanAdapter.fromJson(reader)
                    requiredFieldSet = true
                }
                15 -> {
                    video = nullableMultimediaVideoAdapter.fromJson(reader)
                    videoSet = true
                }
                16 -> {
                    sleepTime = nullableIntAdapter.fromJson(reader)
                    sleepTimeSet = true
                }
                -1 -> {
                    // Both the name and the value are skipped, so the reader is left at the next
                    // key and unknown keys are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals 0xFFFFFFF0 only when b, limitDuration, qa and f all appeared, which
        // clears bits 0 to 3. In that case limitDuration is taken as sent and not recomputed from
        // b. Any missing key leaves its bit set, and the reflective path is taken instead.
        val result: AudioField = if (mask0 == 0xfffffff0.toInt()) {
            AudioField(
                maxDurationInSeconds = maxDurationInSeconds!!,
                limitDuration = limitDuration,
                audioCompressionType = audioCompressionType,
                audioFormat = audioFormat
            )
        } else {
            // Synthetic defaults constructor applies the default values for missing parameters
            val localConstructor: Constructor<AudioField> = this.constructorRef
                ?: AudioField::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set bits in mask0 tell the defaults constructor which parameters to replace with
            // their defaults. The trailing null fills the marker parameter. The default for
            // limitDuration is computed from the resolved maxDurationInSeconds. For example, {"b":
            // 60} gives 60000, {"b": 0} gives 180000, and {} gives 180 and 180000.
            localConstructor.newInstance(
                maxDurationInSeconds,
                limitDuration,
                audioCompressionType,
                audioFormat,
                mask0,
                null
            )
        }
        // Runs after construction because these properties belong to Field and not to AudioField's
        // constructor. A property whose key was absent keeps whatever value the object already
        // had.
        return result.apply {
            if (fieldTypeSet) { this.fieldType = fieldType }
            if (isAnchoredSet) { this.isAnchored = isAnchored }
            if (consistencyCheckSet) { this.consistencyCheck = consistencyCheck }
            if (logicDslSet) { this.logicDsl = logicDsl }
            if (emptySet) { this.empty = empty }
            if (hiddenQuestionFlagSet) { this.hiddenQuestionFlag = hiddenQuestionFlag }
            if (imageUrlSet) { this.imageUrl = imageUrl }
            if (mergeSet) { this.merge = merge }
            if (questionSet) { this.question = question }
            if (questionCommentSet) { this.questionComment = questionComment }
            if (requiredFieldSet) { this.requiredField = requiredField }
            if (videoSet) { this.video = video }
            if (sleepTimeSet) { this.sleepTime = sleepTime }
        }
    }

    /**
     * Writes all seventeen keys in options order. Because limitDuration is written as stored,
     * reading the output back goes through the plain constructor and keeps that exact value, even
     * if it no longer matches b times 1000.
     */
    override fun toJson(writer: JsonWriter, value_: AudioField?) {
        if (value_ == null) {
            // A null AudioField is rejected outright. Callers that need to write null must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("b")
        intAdapter.toJson(writer, value_.maxDurationInSeconds)
        writer.name("limitDuration")
        intAdapter.toJson(writer, value_.limitDuration)
        writer.name("qa")
        nullableIntAdapter.toJson(writer, value_.audioCompressionType)
        writer.name("f")
        nullableStringAdapter.toJson(writer, value_.audioFormat)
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
}
