/*
 * Reads and writes MatrixField as a JSON object with short keys through Moshi. Each key maps, by
 * its position in the options table, to one property. The first twelve are constructor parameters
 * and are tracked in a bit mask. The other thirteen are mutable properties: each has its own "Set"
 * flag and is assigned after the object exists. Nested and boxed values go through per-type
 * adapters fetched from Moshi once, when the adapter is built. If every constructor key is
 * present, the constructor is called directly. Otherwise a defaults-aware constructor is found by
 * reflection and cached.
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
 * The Moshi instance is used only while the fields initialise, to obtain the delegate adapters.
 * Apart from the cached constructor, the adapter holds no state between calls.
 */
class MatrixFieldJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MatrixField>() {

    /**
     * A name's index here is the case number in fromJson's when. For entries 0–11 it is also the
     * bit cleared in mask0, so reordering or inserting a name shifts every case. toJson writes
     * these same names in this same order, so written output reads back.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "f",
        "w",
        "x",
        "y",
        "p",
        "a",
        "b",
        "u",
        "n",
        "z",
        "d",
        "o",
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
     * One instance serves every String property: matrixCellFieldType, numberType, currencyType,
     * fieldType, empty, imageUrl, merge, question and questionComment. The trailing string records
     * only the first property that requested it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "matrixCellFieldType",
    )

    private val nullableListOfBooleanAdapter: JsonAdapter<List<Boolean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Boolean::class.javaObjectType,
            ),
            emptySet(),
            "randomAttribute",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "rowTitles",
        )

    /**
     * The boxed class lets a JSON null map to null instead of failing as a primitive. matrixTheme
     * and sleepTime share this adapter, minimumRange and maximumRange share the Float one, and
     * random, isAnchored, hiddenQuestionFlag and requiredField share the Boolean one.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "matrixTheme",
    )

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "minimumRange",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "random",
    )

    private val nullableListOfConsistencyCheckAdapter:
        JsonAdapter<List<ConsistencyCheck>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ConsistencyCheck::class.java,
        ),
        emptySet(),
        "consistencyCheck",
    )

    private val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Logic::class.java,
            ),
            emptySet(),
            "logicDsl",
        )

    private val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> =
        moshi.adapter(
            MultimediaVideo::class.java,
            emptySet(),
            "video",
        )

    /**
     * Caches the reflected defaults constructor across calls. If two reads race on first use, both
     * look up the same constructor and either write leaves an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<MatrixField>? = null

    /**
     * If a key appears twice, the last value wins. A key whose JSON value is null still counts as
     * present, so it replaces the constructor default or the existing property value with null.
     */
    override fun fromJson(reader: JsonReader): MatrixField {
        // Constructor-parameter locals are passed on even when their key was absent; in that case
        // the still-set mask bit makes the constructor use its own default instead.
        var matrixCellFieldType: String? = null
        var randomAttribute: List<Boolean>? = null
        var rowTitles: List<String>? = null
        var columnTitles: List<String>? = null
        var matrixTheme: Int? = null
        var minimumRange: Float? = null
        var maximumRange: Float? = null
        var labels: List<String>? = null
        var numberType: String? = null
        var random: Boolean? = null
        var currencyType: String? = null
        var options: List<String>? = null
        var fieldType: String? = null
        // The flag separates an absent key from an explicit null, so an absent key leaves the
        // property as MatrixField itself initialises it.
        var fieldTypeSet = false
        var isAnchored: Boolean? = null
        var isAnchoredSet = false
        var consistencyCheck: List<ConsistencyCheck>? = null
        var consistencyCheckSet = false
        var logicDsl: List<Logic>? = null
        var logicDslSet = false
        var empty: String? = null
        var emptySet = false
        var hiddenQuestionFlag: Boolean? = null
        var hiddenQuestionFlagSet = false
        var imageUrl: String? = null
        var imageUrlSet = false
        var merge: String? = null
        var mergeSet = false
        var question: String? = null
        var questionSet = false
        var questionComment: String? = null
        var questionCommentSet = false
        var requiredField: Boolean? = null
        var requiredFieldSet = false
        var video: MultimediaVideo? = null
        var videoSet = false
        var sleepTime: Int? = null
        var sleepTimeSet = false
        // A cleared bit marks a constructor parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name missing from options.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its whole value are consumed, so unrecognised keys, nested
                    // objects included, are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    matrixCellFieldType = this.nullableStringAdapter.fromJson(reader)
                    // Case n clears bit n; for example, case 4 ANDs with 0xFFFFFFEF, clearing
                    // 0x10.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    randomAttribute =
                        this.nullableListOfBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    rowTitles = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    columnTitles = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    matrixTheme = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    minimumRange = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    maximumRange = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    labels = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    numberType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    random = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    currencyType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    options = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                // From this index on, keys feed properties that are not constructor parameters, so
                // they set a flag instead of touching mask0.
                12 -> {
                    fieldType = this.nullableStringAdapter.fromJson(reader)
                    fieldTypeSet = true
                }
                13 -> {
                    isAnchored = this.nullableBooleanAdapter.fromJson(reader)
                    isAnchoredSet = true
                }
                14 -> {
                    consistencyCheck =
                        this.nullableListOfConsistencyCheckAdapter.fromJson(reader)
                    consistencyCheckSet = true
                }
                15 -> {
                    logicDsl = this.nullableListOfLogicAdapter.fromJson(reader)
                    logicDslSet = true
                }
                16 -> {
                    empty = this.nullableStringAdapter.fromJson(reader)
                    emptySet = true
                }
                17 -> {
                    hiddenQuestionFlag = this.nullableBooleanAdapter.fromJson(reader)
                    hiddenQuestionFlagSet = true
                }
                18 -> {
                    imageUrl = this.nullableStringAdapter.fromJson(reader)
                    imageUrlSet = true
                }
                19 -> {
                    merge = this.nullableStringAdapter.fromJson(reader)
                    mergeSet = true
                }
                20 -> {
                    question = this.nullableStringAdapter.fromJson(reader)
                    questionSet = true
                }
                21 -> {
                    questionComment = this.nullableStringAdapter.fromJson(reader)
                    questionCommentSet = true
                }
                22 -> {
                    requiredField = this.nullableBooleanAdapter.fromJson(reader)
                    requiredFieldSet = true
                }
                23 -> {
                    video = this.nullableMultimediaVideoAdapter.fromJson(reader)
                    videoSet = true
                }
                24 -> {
                    sleepTime = this.nullableIntAdapter.fromJson(reader)
                    sleepTimeSet = true
                }
            }
        }
        reader.endObject()
        // 0xFFFFF000 is the mask with bits 0–11 cleared, meaning all twelve constructor keys were
        // seen; the upper twenty bits are never cleared. A document with only "f" and "x" ends
        // with mask0 = 0xFFFFFFFA and takes the reflective branch.
        val cell: MatrixField = if (mask0 == 0xFFFFF000.toInt()) {
            MatrixField(
                matrixCellFieldType = matrixCellFieldType,
                randomAttribute = randomAttribute,
                rowTitles = rowTitles,
                columnTitles = columnTitles,
                matrixTheme = matrixTheme,
                minimumRange = minimumRange,
                maximumRange = maximumRange,
                labels = labels,
                numberType = numberType,
                random = random,
                currencyType = currencyType,
                options = options,
            )
        } else {
            // Each bit still set in mask0 tells this constructor to substitute that parameter's
            // declared default.
            @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // The types must match MatrixField's primary constructor in order, followed by the
                // primitive int mask and the marker type. Any mismatch throws
                // NoSuchMethodException on the first read that needs a default. Integer, Float and
                // Boolean are boxed because those parameters are nullable.
                localConstructorRef = MatrixField::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Integer::class.java,
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    List::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructorRef
            }
            // mask0 fills the int slot and null fills the marker slot.
            localConstructorRef!!.newInstance(
                matrixCellFieldType,
                randomAttribute,
                rowTitles,
                columnTitles,
                matrixTheme,
                minimumRange,
                maximumRange,
                labels,
                numberType,
                random,
                currencyType,
                options,
                mask0,
                null,
            )
        }
        // Assignments happen only after construction and only for keys that were read, so an
        // absent key keeps the instance's own value.
        if (fieldTypeSet) {
            cell.fieldType = fieldType
        }
        if (isAnchoredSet) {
            cell.isAnchored = isAnchored
        }
        if (consistencyCheckSet) {
            cell.consistencyCheck = consistencyCheck
        }
        if (logicDslSet) {
            cell.logicDsl = logicDsl
        }
        if (emptySet) {
            cell.empty = empty
        }
        if (hiddenQuestionFlagSet) {
            cell.hiddenQuestionFlag = hiddenQuestionFlag
        }
        if (imageUrlSet) {
            cell.imageUrl = imageUrl
        }
        if (mergeSet) {
            cell.merge = merge
        }
        if (questionSet) {
            cell.question = question
        }
        if (questionCommentSet) {
            cell.questionComment = questionComment
        }
        if (requiredFieldSet) {
            cell.requiredField = requiredField
        }
        if (videoSet) {
            cell.video = video
        }
        if (sleepTimeSet) {
            cell.sleepTime = sleepTime
        }
        return cell
    }

    /**
     * Every property is written in the same key order as the options table. Whether a key with a
     * null value appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MatrixField?) {
        // This adapter rejects a null MatrixField itself; callers that need null must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("f")
        this.nullableStringAdapter.toJson(writer, value.matrixCellFieldType)

        writer.name("w")
        this.nullableListOfBooleanAdapter.toJson(writer, value.randomAttribute)

        writer.name("x")
        this.nullableListOfStringAdapter.toJson(writer, value.rowTitles)

        writer.name("y")
        this.nullableListOfStringAdapter.toJson(writer, value.columnTitles)

        writer.name("p")
        this.nullableIntAdapter.toJson(writer, value.matrixTheme)

        writer.name("a")
        this.nullableFloatAdapter.toJson(writer, value.minimumRange)

        writer.name("b")
        this.nullableFloatAdapter.toJson(writer, value.maximumRange)

        writer.name("u")
        this.nullableListOfStringAdapter.toJson(writer, value.labels)

        writer.name("n")
        this.nullableStringAdapter.toJson(writer, value.numberType)

        writer.name("z")
        this.nullableBooleanAdapter.toJson(writer, value.random)

        writer.name("d")
        this.nullableStringAdapter.toJson(writer, value.currencyType)

        writer.name("o")
        this.nullableListOfStringAdapter.toJson(writer, value.options)

        writer.name("t")
        this.nullableStringAdapter.toJson(writer, value.fieldType)

        writer.name("an")
        this.nullableBooleanAdapter.toJson(writer, value.isAnchored)

        writer.name("c")
        this.nullableListOfConsistencyCheckAdapter.toJson(writer, value.consistencyCheck)

        writer.name("l")
        this.nullableListOfLogicAdapter.toJson(writer, value.logicDsl)

        writer.name("h")
        this.nullableStringAdapter.toJson(writer, value.empty)

        writer.name("hq")
        this.nullableBooleanAdapter.toJson(writer, value.hiddenQuestionFlag)

        writer.name("i")
        this.nullableStringAdapter.toJson(writer, value.imageUrl)

        writer.name("m")
        this.nullableStringAdapter.toJson(writer, value.merge)

        writer.name("q")
        this.nullableStringAdapter.toJson(writer, value.question)

        writer.name("qc")
        this.nullableStringAdapter.toJson(writer, value.questionComment)

        writer.name("r")
        this.nullableBooleanAdapter.toJson(writer, value.requiredField)

        writer.name("v")
        this.nullableMultimediaVideoAdapter.toJson(writer, value.video)

        writer.name("st")
        this.nullableIntAdapter.toJson(writer, value.sleepTime)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is 33 because "GeneratedJsonAdapter(" is 21 characters, "MatrixField" is 11
        // and ")" is 1.
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("MatrixField")
            append(')')
        }
    }
}
