/*
 * Reads and writes DummyField as a JSON object with Moshi. Only listOfObjects (key b) is a
 * constructor parameter. The other thirteen keys fill properties inherited from Field and are
 * assigned after construction, each only when its key appeared. fromJson gathers values in one
 * pass, uses mask0 to choose between the plain constructor and Kotlin's default-arguments
 * constructor, and then applies those assignments; toJson writes all fourteen keys in a fixed
 * order.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DummyFieldJsonAdapter(moshi: Moshi) : JsonAdapter<DummyField>() {

    /**
     * selectName returns a key's index in this list, which must line up with the when branches: 0
     * is the constructor parameter and 1 to 13 are the inherited properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "b",
        "t",
        "an",
        "c",
        "l",
        "h",
        "hq",
        "i",
        "m",
        "q",
        "qc",
        "r",
        "v",
        "st",
    )

    /**
     * The element adapter for DummyObject comes from the Moshi instance, so how list entries
     * decode depends on what that instance provides.
     */
    private val nullableListOfDummyObjectAdapter: JsonAdapter<List<DummyObject>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DummyObject::class.java),
        emptySet(),
        "listOfObjects"
    )

    /**
     * One adapter per value type is shared by every key of that type: strings for t, h, i, m, q
     * and qc, and Booleans for an, hq and r.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fieldType")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAnchored")

    private val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ConsistencyCheck::class.java),
        emptySet(),
        "consistencyCheck"
    )

    private val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Logic::class.java),
        emptySet(),
        "logicDsl"
    )

    private val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> = moshi.adapter(
        MultimediaVideo::class.java,
        emptySet(),
        "video"
    )

    /**
     * A boxed Int, so that an explicit JSON null for st can be kept.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sleepTime")

    @Volatile
    private var constructorRef: Constructor<DummyField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DummyField)"

    override fun fromJson(reader: JsonReader): DummyField {
        reader.beginObject()
        var listOfObjects: List<DummyObject>? = null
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

        // All bits start set; only bit 0 is ever cleared, and only when b is read.
        var mask0 = -1

        // These flags separate a missing key from one sent as null: a missing key leaves the
        // inherited property as the object was built, while an explicit null overwrites it with
        // null.
        var fieldTypeSet = 0
        var isAnchoredSet = 0
        var consistencyCheckSet = 0
        var logicDslSet = 0
        var emptySet = 0
        var hiddenQuestionFlagSet = 0
        var imageUrlSet = 0
        var mergeSet = 0
        var questionSet = 0
        var questionCommentSet = 0
        var requiredFieldSet = 0
        var videoSet = 0
        var sleepTimeSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra keys do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; clearing the bit a second time
                    // has no further effect.
                    listOfObjects = nullableListOfDummyObjectAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    fieldType = nullableStringAdapter.fromJson(reader)
                    fieldTypeSet = 1
                }
                2 -> {
                    isAnchored = nullableBooleanAdapter.fromJson(reader)
                    isAnchoredSet = 1
                }
                3 -> {
                    consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
                    consistencyCheckSet = 1
                }
                4 -> {
                    logicDsl = nullableListOfLogicAdapter.fromJson(reader)
                    logicDslSet = 1
                }
                5 -> {
                    empty = nullableStringAdapter.fromJson(reader)
                    emptySet = 1
                }
                6 -> {
                    hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
                    hiddenQuestionFlagSet = 1
                }
                7 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = 1
                }
                8 -> {
                    merge = nullableStringAdapter.fromJson(reader)
                    mergeSet = 1
                }
                9 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    questionSet = 1
                }
                10 -> {
                    questionComment = nullableStringAdapter.fromJson(reader)
                    questionCommentSet = 1
                }
                11 -> {
                    requiredField = nullableBooleanAdapter.fromJson(reader)
                    requiredFieldSet = 1
                }
                12 -> {
                    video = nullableMultimediaVideoAdapter.fromJson(reader)
                    videoSet = 1
                }
                13 -> {
                    sleepTime = nullableIntAdapter.fromJson(reader)
                    sleepTimeSet = 1
                }
            }
        }

        reader.endObject()

        val result: DummyField
        // Matches only when b was present; the plain constructor then receives the value read,
        // even if it was null.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            result = DummyField(
                listOfObjects = listOfObjects,
            )
        } else {
            // Example: an object without b leaves mask0 at -1, so bit 0 stays set and the
            // default-arguments constructor gives listOfObjects its default, null; the final null
            // fills its marker parameter.
            val localConstructor: Constructor<DummyField>? = constructorRef
            val constructor: Constructor<DummyField> = localConstructor ?: DummyField::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            result = constructor.newInstance(
                listOfObjects,
                mask0,
                null,
            )
        }

        // These assignments come after construction because the properties belong to Field and are
        // not constructor parameters.
        if (fieldTypeSet != 0) {
            result.fieldType = fieldType
        }
        if (isAnchoredSet != 0) {
            result.isAnchored = isAnchored
        }
        if (consistencyCheckSet != 0) {
            result.consistencyCheck = consistencyCheck
        }
        if (logicDslSet != 0) {
            result.logicDsl = logicDsl
        }
        if (emptySet != 0) {
            result.empty = empty
        }
        if (hiddenQuestionFlagSet != 0) {
            result.hiddenQuestionFlag = hiddenQuestionFlag
        }
        if (imageUrlSet != 0) {
            result.imageUrl = imageUrl
        }
        if (mergeSet != 0) {
            result.merge = merge
        }
        if (questionSet != 0) {
            result.question = question
        }
        if (questionCommentSet != 0) {
            result.questionComment = questionComment
        }
        if (requiredFieldSet != 0) {
            result.requiredField = requiredField
        }
        if (videoSet != 0) {
            result.video = video
        }
        if (sleepTimeSet != 0) {
            result.sleepTime = sleepTime
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: DummyField?) {
        if (value_ == null) {
            // Rejects a null at the top level; nullable DummyField values need the nullSafe
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; the writer's null setting decides
        // whether such pairs show up, and nested values go through their own adapters.
        writer.beginObject()
        writer.name("b")
        nullableListOfDummyObjectAdapter.toJson(writer, value_.listOfObjects)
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
