/*
 * Converts SelectField to and from a JSON object with short keys, handing each value to an adapter
 * obtained from Moshi. fromJson accepts keys in any order and records in a bit mask which of the
 * seven constructor parameters appeared. It then builds the object with the plain constructor when
 * all seven appeared, or otherwise with a defaults constructor found by reflection. After that it
 * assigns the remaining properties, but only those whose keys were present. toJson writes all
 * twenty keys in one fixed order, and the key list in options must stay aligned with the index
 * branches in fromJson.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelectFieldJsonAdapter(moshi: Moshi) : JsonAdapter<SelectField>() {
    /**
     * The key at index i is handled by branch i in fromJson and is written for the same property
     * in toJson; for example, index 6 "z" is random. A new key must be appended here and also
     * given both a branch and a write.
     */
    private val options: Options = Options.of(
        "a", "b", "o", "e", "n", "s", "z", "t", "an", "c", "l",
        "h", "hq", "i", "m", "q", "qc", "r", "v", "st"
    )
    /**
     * Each adapter is shared by every property of its type: nullableIntAdapter handles "a", "b"
     * and "st", and nullableStringAdapter handles all the string keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
    private val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?>
    private val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?>
    private val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?>
    /**
     * Holds the defaults constructor, which is looked up by the first fromJson call that needs it
     * and reused after that; volatile makes a value stored by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<SelectField>? = null
    init {
        // No qualifier annotations are given, so Moshi returns its plain adapter for each type.
        val types = emptySet<Annotation>()
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, types, "minimumSelectedItems")
        val nullableListOfAnyType = Types.newParameterizedType(
            List::class.java,
            Any::class.java
        )
        nullableListOfAnyAdapter = moshi.adapter(
            nullableListOfAnyType, types, "options")
        nullableStringAdapter = moshi.adapter(
            String::class.java, types, "autoExclusive"
        )
        // random is the only non-nullable property, so it uses the primitive boolean adapter for
        // both reading and writing.
        booleanAdapter = moshi.adapter(
            Boolean::class.javaPrimitiveType, types, "random")
        nullableBooleanAdapter = moshi.adapter(
            Boolean::class.javaObjectType, types, "isAnchored")
        val nullableListOfConsistencyCheckType = Types.newParameterizedType(
            List::class.java, ConsistencyCheck::class.java)
        nullableListOfConsistencyCheckAdapter = moshi.adapter(
            nullableListOfConsistencyCheckType, types, "consistencyCheck")
        val nullableListOfLogicType = Types.newParameterizedType(
            MutableList::class.java, Logic::class.java)
        nullableListOfLogicAdapter = moshi.adapter(
            nullableListOfLogicType, types, "logicDsl")
        nullableMultimediaVideoAdapter = moshi.adapter(
            MultimediaVideo::class.java, types, "video")
    }
    override fun toString(): String = "GeneratedJsonAdapter(SelectField)"
    /**
     * Requires the reader to be positioned at a JSON object. Unknown keys are skipped, and when a
     * key repeats, the later value wins.
     */
    override fun fromJson(reader: JsonReader): SelectField {
        val result: SelectField
        reader.beginObject()
        var minimumSelectedItems: Int? = null
        var maximumSelectedItems: Int? = null
        var options: List<Any>? = null
        var autoExclusive: String? = null
        var selectOptionType: String? = null
        var autoOther: String? = null
        // false is only a placeholder for the constructor call: when "z" is absent, its mask bit
        // stays set and SelectField's own default is used instead.
        var random: Boolean? = false
        var fieldType: String?= null
        // The *Set flags tell an absent key apart from a key present with null. Only present keys
        // overwrite the defaults after construction, and an explicit null does overwrite them with
        // null.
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
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options, so both the name and its
                    // whole value are consumed to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    minimumSelectedItems = nullableIntAdapter.fromJson(reader)
                    // Clears bit 0. Bits 0 to 6 follow the constructor parameter order, from
                    // minimumSelectedItems through random.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    maximumSelectedItems = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    options = nullableListOfAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    autoExclusive = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    selectOptionType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    autoOther = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    random = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("random", "z", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    fieldType = nullableStringAdapter.fromJson(reader)
                    fieldTypeSet = true
                }
                8 -> {
                    isAnchored = nullableBooleanAdapter.fromJson(reader)
                    isAnchoredSet = true
                }
                9 -> {
                    consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
                    consistencyCheckSet = true
                }
                10 -> {
                    logicDsl = nullableListOfLogicAdapter.fromJson(reader)
                    logicDslSet = true
                }
                11 -> {
                    empty = nullableStringAdapter.fromJson(reader)
                    emptySet = true
                }
                12 -> {
                    hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
                    hiddenQuestionFlagSet = true
                }
                13 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = true
                }
                14 -> {
                    merge = nullableStringAdapter.fromJson(reader)
                    mergeSet = true
                }
                15 -> {
                    question = nullableStringAdapter.fromJson(reader)
                    questionSet = true
                }
                16 -> {
                    questionComment = nullableStringAdapter.fromJson(reader)
                    questionCommentSet = true
                }
                17 -> {
                    requiredField = nullableBooleanAdapter.fromJson(reader)
                    requiredFieldSet = true
                }
                18 -> {
                    video = nullableMultimediaVideoAdapter.fromJson(reader)
                    videoSet = true
                }
                19 -> {
                    sleepTime = nullableIntAdapter.fromJson(reader)
                    sleepTimeSet = true
                }
            }
        }
        reader.endObject()
        // -128 is -1 with its low seven bits cleared, which means all seven constructor keys were
        // seen and no defaults are needed. For example, JSON with only "a" and "z" leaves mask0 =
        // -1 and not 1 and not 64 = -66, which takes the else branch.
        if (mask0 == -128) {
            result = SelectField(
                minimumSelectedItems = minimumSelectedItems,
                maximumSelectedItems = maximumSelectedItems, options = options,
                autoExclusive = autoExclusive,
                selectOptionType = selectOptionType,
                autoOther = autoOther,
                random = random!!
            )
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The signature is the seven constructor parameter types, then the int mask, then
                // the marker type. It must change whenever SelectField's constructor parameters
                // change, or the lookup fails.
                localConstructor = SelectField::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    List::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Each set bit in mask0 tells the constructor to use that parameter's default and
            // ignore the value passed in; the trailing null fills the marker parameter.
            result = localConstructor.newInstance(
                minimumSelectedItems,
                maximumSelectedItems,
                options,
                autoExclusive,
                selectOptionType,
                autoOther,
                random,
                mask0,
                null
            )
        }
        // These properties are not constructor parameters, so they are assigned after construction
        // and only when their key was read; absent keys keep whatever SelectField sets by default.
        if (fieldTypeSet) result.fieldType = fieldType
        if (isAnchoredSet) result.isAnchored = isAnchored
        if (consistencyCheckSet) result.consistencyCheck = consistencyCheck
        if (logicDslSet) result.logicDsl = logicDsl
        if (emptySet) result.empty = empty
        if (hiddenQuestionFlagSet) result.hiddenQuestionFlag = hiddenQuestionFlag
        if (imageUrlSet) result.imageUrl = imageUrl
        if (mergeSet) result.merge = merge
        if (questionSet) result.question = question
        if (questionCommentSet) result.questionComment = questionComment
        if (requiredFieldSet) result.requiredField = requiredField
        if (videoSet) result.video = video
        if (sleepTimeSet) result.sleepTime = sleepTime
        return result
    }
    override fun toJson(writer: JsonWriter, value: SelectField?) {
        // Throws on null input; a caller that needs to write JSON null must wrap this adapter with
        // nullSafe().
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, even for null values, and whether null-valued keys appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("a")
        nullableIntAdapter.toJson(writer, value_.minimumSelectedItems)
        writer.name("b")
        nullableIntAdapter.toJson(writer, value_.maximumSelectedItems)
        writer.name("o")
        nullableListOfAnyAdapter.toJson(writer, value_.options)
        writer.name("e")
        nullableStringAdapter.toJson(writer, value_.autoExclusive)
        writer.name("n")
        nullableStringAdapter.toJson(writer, value_.selectOptionType)
        writer.name("s")
        nullableStringAdapter.toJson(writer, value_.autoOther)
        writer.name("z")
        booleanAdapter.toJson(writer, value_.random)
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
