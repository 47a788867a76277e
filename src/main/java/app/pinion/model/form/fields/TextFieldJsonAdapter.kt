/*
 * Converts TextField objects to and from JSON objects whose keys are short codes, using Moshi.
 * fromJson matches each key against the options table and hands the value to the adapter for its
 * type. It also records which keys appeared: seven values feed the TextField constructor and are
 * tracked as cleared bits in constructorBits, while the rest are assigned to properties afterwards
 * and tracked by per-property flags. When every constructor key is present the constructor is
 * called directly; otherwise a cached reflective constructor lets TextField apply its own
 * defaults. toJson writes the same key set in the same order as the options table.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Each adapter is obtained from moshi once, when the adapter is built, and is then shared by every
 * property of that type.
 */
class TextFieldJsonAdapter(moshi: Moshi) : JsonAdapter<TextField>() {
    @Volatile
    @JvmField
    var constructorRef: Constructor<TextField>? = null
    /**
     * The index of each key is what selectName returns, so this list and the when branches in
     * fromJson must keep the same order; a new key is appended here and gets a matching branch.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("a", "b", "d", "wa", "wb", "z", "barcode", "t", "an", "c", "l", "h", "hq", "i", "m", "q", "qc", "r", "v", "st")
    /**
     * Shared by all five Int properties; the last argument only names a property in Moshi's error
     * messages.
     */
    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "minimumChars")
    @JvmField
    val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet<Annotation>(), "mask")
    @JvmField
    val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(), "textAreaMultiline")
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "fieldType")
    @JvmField
    val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ConsistencyCheck::class.java
            ),
            emptySet<Annotation>(),
            "consistencyCheck"
        )

    @JvmField
    val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Logic::class.java), emptySet<Annotation>(), "logicDsl")

    @JvmField
    val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> = moshi.adapter(MultimediaVideo::class.java, emptySet<Annotation>(), "video")

    override fun toString(): String = "GeneratedJsonAdapter(TextField)"

    override fun fromJson(reader: JsonReader): TextField? {
        reader.beginObject()
        var minimumChars: Int? = null
        var maximumChars: Int? = null
        var mask: List<String>? = null
        var minimumWords: Int? = null
        var maximumWords: Int? = null
        var textAreaMultiline: Boolean? = null
        var barcode: Boolean? = null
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
        // Bits 0-6 stay set for constructor parameters missing from the JSON
        var constructorBits = -1
        // A Set flag becomes 1 when its key appears, even with a JSON null, so an explicit null
        // overwrites TextField's initial value while an absent key keeps it.
        var fieldTypeSet = 0
        var anchoredSet = 0
        var consistencyCheckSet = 0
        var logicDslSet = 0
        var emptyTextSet = 0
        var hiddenQuestionFlagSet = 0
        var imageUrlSet = 0
        var mergeSet = 0
        var questionSet = 0
        var questionCommentSet = 0
        var requiredFieldSet = 0
        var videoSet = 0
        var sleepTimeSet = 0
        // A key that occurs twice overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            val nullableBooleanAdapter = this.nullableBooleanAdapter
            val nullableIntAdapter = this.nullableIntAdapter
            val nullableStringAdapter = this.nullableStringAdapter
            when (reader.selectName(options)) {
                0 -> {
                    minimumChars = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 0 marks minimumChars as supplied, even when its value is null,
                    // so the constructor default is not used for it; branches 1 to 6 clear bits 1
                    // to 6 the same way.
                    constructorBits = constructorBits and 0xfffffffe.toInt()
                }

                1 -> {
                    maximumChars = nullableIntAdapter.fromJson(reader)
                    constructorBits = constructorBits and 0xfffffffd.toInt()
                }

                2 -> {
                    mask = nullableListOfStringAdapter.fromJson(reader)
                    constructorBits = constructorBits and 0xfffffffb.toInt()
                }

                3 -> {
                    minimumWords = nullableIntAdapter.fromJson(reader)
                    constructorBits = constructorBits and 0xfffffff7.toInt()
                }

                4 -> {
                    maximumWords = nullableIntAdapter.fromJson(reader)
                    constructorBits = constructorBits and 0xffffffef.toInt()
                }

                5 -> {
                    textAreaMultiline = nullableBooleanAdapter.fromJson(reader)
                    constructorBits = constructorBits and 0xffffffdf.toInt()
                }

                6 -> {
                    barcode = nullableBooleanAdapter.fromJson(reader)
                    constructorBits = constructorBits and 0xffffffbf.toInt()
                }

                7 -> {
                    fieldType = nullableStringAdapter.fromJson(reader)
                    fieldTypeSet = 1
                }

                8 -> {
                    anchored = nullableBooleanAdapter.fromJson(reader)
                    anchoredSet = 1
                }

                9 -> {
                    consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
                    consistencyCheckSet = 1
                }

                10 -> {
                    logicDsl = nullableListOfLogicAdapter.fromJson(reader)
                    logicDslSet = 1
                }

                11 -> {
                    empty = nullableStringAdapter.fromJson(reader)
                    emptyTextSet = 1
                }

                12 -> {
                    hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
                    hiddenQuestionFlagSet = 1
                }

                13 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = 1
                }

                14 -> {
                    merge = nullableStringAdapter.fromJson(reader)
                    mergeSet = 1
                }

                15 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    questionSet = 1
                }

                16 -> {
                    questionComment = nullableStringAdapter.fromJson(reader)
                    questionCommentSet = 1
                }

                17 -> {
                    requiredField = nullableBooleanAdapter.fromJson(reader)
                    requiredFieldSet = 1
                }

                18 -> {
                    video = nullableMultimediaVideoAdapter.fromJson(reader)
                    videoSet = 1
                }

                19 -> {
                    sleepTime = nullableIntAdapter.fromJson(reader)
                    sleepTimeSet = 1
                }

                -1 -> {
                    // selectName returns -1 for keys not in options; both the name and its value
                    // are skipped so the reader stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1, clearing bits 0 to 6 leaves 0xffffff80; with only a and b present the
        // value is 0xfffffffc, which fails this test and takes the reflective path below.
        if (constructorBits == 0xffffff80.toInt()) {
            // Every constructor key was seen, so no default is needed and the primary constructor
            // is called directly.
            val result = TextField(
                minimumChars,
                maximumChars,
                mask,
                minimumWords,
                maximumWords,
                textAreaMultiline,
                barcode,
            )
            // Properties outside the constructor are assigned only when their key appeared.
            if (fieldTypeSet != 0) {
                result.fieldType = fieldType
            }
            if (anchoredSet != 0) {
                result.isAnchored = anchored
            }
            if (consistencyCheckSet != 0) {
                result.consistencyCheck = consistencyCheck
            }
            if (logicDslSet != 0) {
                result.logicDsl = logicDsl
            }
            if (emptyTextSet != 0) {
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
        // Looks up Kotlin's default-arguments constructor: the seven boxed parameter types, an int
        // bit mask, then the DefaultConstructorMarker class.
        val localConstructor = this.constructorRef
            ?: TextField::class.java.getDeclaredConstructor(
                *arrayOf<Class<*>?>
                    (Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            )
                .also { constructorRef = it }
        // Passing constructorBits as the mask makes the constructor use its default for each
        // parameter whose bit is still set; the marker argument is null.
        val result = localConstructor.newInstance(
            minimumChars,
            maximumChars,
            mask,
            minimumWords,
            maximumWords,
            textAreaMultiline,
            barcode,
            constructorBits,
            null
        )
        // The same assignments as the direct path, because the default-arguments constructor
        // covers only the seven constructor parameters.
        if (fieldTypeSet != 0) {
            result.fieldType = fieldType
        }
        if (anchoredSet != 0) {
            result.isAnchored = anchored
        }
        if (consistencyCheckSet != 0) {
            result.consistencyCheck = consistencyCheck
        }
        if (logicDslSet != 0) {
            result.logicDsl = logicDsl
        }
        if (emptyTextSet != 0) {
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

    override fun toJson(
        writer: JsonWriter,
        value_: TextField?
    ) {
        // The check comes before beginObject, so a null value leaves the writer unchanged.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Every key is written, even when its value is null; whether a null pair reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("a")
        nullableIntAdapter.toJson(writer, value_.minimumChars)
        writer.name("b")
        nullableIntAdapter.toJson(writer, value_.maximumChars)
        writer.name("d")
        nullableListOfStringAdapter.toJson(writer, value_.mask)
        writer.name("wa")
        nullableIntAdapter.toJson(writer, value_.minimumWords)
        writer.name("wb")
        nullableIntAdapter.toJson(writer, value_.maximumWords)
        writer.name("z")
        nullableBooleanAdapter.toJson(writer, value_.textAreaMultiline)
        writer.name("barcode")
        nullableBooleanAdapter.toJson(writer, value_.barcode)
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
