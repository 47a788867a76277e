/*
 * Converts Form objects to and from JSON objects, with one delegate adapter per property type.
 * Reading collects each known key into a local, skips unknown keys, and keeps a bit mask of which
 * properties with Form defaults were read. If all of them were read, the primary constructor runs.
 * Otherwise a reflective defaults constructor, looked up once and cached, receives the mask so
 * Form fills in the rest. Writing emits all 22 properties under the same keys that reading
 * accepts.
 */
package app.pinion.model.form

import app.pinion.model.Sponsor
import app.pinion.model.form.fields.Field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Delegate adapters are requested from moshi while this constructor runs, so any lookup failure
 * appears when the adapter is built, not during a read.
 */
class FormJsonAdapter(moshi: Moshi) : JsonAdapter<Form>() {
    /**
     * Cache for the reflective defaults constructor, volatile so a value stored by one thread is
     * seen by the others. If threads race on first use, each may do the lookup, and any stored
     * result serves equally.
     */
    @Volatile
    private var constructorRef: Constructor<Form>? = null

    /**
     * A key's index here is its branch number in fromJson's when and also its constructor
     * parameter position, which is the mask bit. Reordering breaks both. Several keys differ from
     * the property names, such as cangoback for canGoBack and aid for answerId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "missionId", "locid", "cid", "exid", "questions", "originalQuestions", "cangoback",
        "canresume", "aid", "atoken", "answers", "currentQuestion", "photoPaths", "videoPaths",
        "audioPaths", "deltaq", "questionsNav", "questionsNavDelta", "consistencyCheckArray",
        "questionsCount", "questionsOrder", "sponsor"
    )

    /**
     * Each delegate is shared by every property of its type: the name passed is that of the first
     * user, yet nullableStringAdapter also reads aid and atoken.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "missionId")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "locid")
    private val nullableMutableListOfFieldAdapter: JsonAdapter<List<Field>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Field::class.java), emptySet(), "questions")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canGoBack")
    private val nullableMutableListOfNullableAnyAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Any::class.java), emptySet(), "answers")
    /**
     * Uses the primitive int class, unlike nullableIntAdapter, because currentQuestion is the only
     * property read into a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "currentQuestion")
    private val nullableMutableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "photoPaths")
    private val nullableMutableListOfNullableIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType), emptySet(), "deltaq")
    /**
     * Declared non-null; fromJson still turns an explicit JSON null for these keys into an
     * unexpectedNull error.
     */
    private val mutableListOfNullableIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType), emptySet(), "questionsNav")
    private val mutableListOfNullableBooleanAdapter: JsonAdapter<List<Boolean>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Boolean::class.javaObjectType), emptySet(), "consistencyCheckArray")
    private val nullableSponsorAdapter: JsonAdapter<Sponsor?> =
        moshi.adapter(Sponsor::class.java, emptySet(), "sponsor")

    /**
     * Keys may come in any order. A repeated key overwrites the earlier value and its bit stays
     * cleared. The ids, answers, media paths, deltaq and questionsCount have no tracked bit and
     * stay null when absent.
     */
    override fun fromJson(reader: JsonReader): Form {
        var missionId: String? = null
        var locid: Int? = null
        var cid: Int? = null
        var exid: Int? = null
        var questions: List<Field>? = null
        var originalQuestions: List<Field>? = null
        var canGoBack: Boolean? = null
        var canResume: Boolean? = null
        var answerId: String? = null
        var answerToken: String? = null
        var answers: List<Any>? = null
        // A placeholder is needed because the local is a primitive. If the key is absent, bit 11
        // stays set and Form's default replaces this 0.
        var currentQuestion = 0
        var photoPaths: List<String>? = null
        var videoPaths: List<String>? = null
        var audioPaths: List<String>? = null
        var deltaq: List<Int>? = null
        var questionsNav: List<Int>? = null
        var questionsNavDelta: List<Int>? = null
        var consistencyCheckArray: List<Boolean>? = null
        var questionsCount: Int? = null
        var questionsOrder: List<Int>? = null
        var sponsor: Sponsor? = null
        // One bit per constructor parameter; a cleared bit means the value was read, a set bit keeps the default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes the unknown name and its whole value, nested or not, so the loop
                    // lands on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> missionId = nullableStringAdapter.fromJson(reader)
                1 -> locid = nullableIntAdapter.fromJson(reader)
                2 -> cid = nullableIntAdapter.fromJson(reader)
                3 -> exid = nullableIntAdapter.fromJson(reader)
                4 -> {
                    questions = nullableMutableListOfFieldAdapter.fromJson(reader)
                    // Bit 4 is the questions parameter. Clearing it tells the defaults constructor
                    // a value was given, even if that value is JSON null.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    originalQuestions = nullableMutableListOfFieldAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    canGoBack = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    canResume = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    answerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    answerToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> answers = nullableMutableListOfNullableAnyAdapter.fromJson(reader)
                11 -> {
                    // An explicit JSON null is rejected with the property name and reader path
                    // instead of leaving 0.
                    val value = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currentQuestion", "currentQuestion", reader)
                    currentQuestion = value
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> photoPaths = nullableMutableListOfNullableStringAdapter.fromJson(reader)
                13 -> videoPaths = nullableMutableListOfNullableStringAdapter.fromJson(reader)
                14 -> audioPaths = nullableMutableListOfNullableStringAdapter.fromJson(reader)
                15 -> deltaq = nullableMutableListOfNullableIntAdapter.fromJson(reader)
                16 -> {
                    // These four lists must be non-null when present. A missing key leaves the
                    // local null with its bit set, which only the defaults constructor path
                    // accepts.
                    questionsNav = mutableListOfNullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionsNav", "questionsNav", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    questionsNavDelta = mutableListOfNullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionsNavDelta", "questionsNavDelta", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    consistencyCheckArray = mutableListOfNullableBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("consistencyCheckArray", "consistencyCheckArray", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> questionsCount = nullableIntAdapter.fromJson(reader)
                20 -> {
                    questionsOrder = mutableListOfNullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionsOrder", "questionsOrder", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    sponsor = nullableSponsorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
            }
        }
        reader.endObject()

        // Every property with a default value was present, so the primary constructor can be used
        if (mask0 == 0x370bf0.inv()) {
            // The cleared bits sum to 0x370bf0 (0xF0 + 0xB00 + 0x370000), while bits 0-3, 10,
            // 12-15 and 19 are never cleared. Equality therefore means all twelve defaulted keys
            // were read. The !! calls cannot throw, because those bits are only cleared after a
            // non-null read.
            return Form(
              missionId = missionId,
              locid = locid,
              cid = cid,
              exid = exid,
              questions = questions,
              originalQuestions = originalQuestions,
              canGoBack = canGoBack,
              canResume = canResume,
              answerId = answerId,
              answerToken = answerToken,
              answers = answers,
              currentQuestion = currentQuestion,
              photoPaths = photoPaths,
              videoPaths = videoPaths,
              audioPaths = audioPaths,
              deltaq = deltaq,
              questionsNav = questionsNav!!,
              questionsNavDelta = questionsNavDelta!!,
              consistencyCheckArray = consistencyCheckArray!!,
              questionsCount = questionsCount,
              questionsOrder = questionsOrder!!,
              sponsor = sponsor
            )
        }

        // Otherwise go through the synthetic defaults constructor, passing the mask of missing values
        val localConstructor: Constructor<Form> = this.constructorRef ?: Form::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            MutableList::class.java,
            MutableList::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            MutableList::class.java,
            Int::class.javaPrimitiveType,
            MutableList::class.java,
            MutableList::class.java,
            MutableList::class.java,
            MutableList::class.java,
            MutableList::class.java,
            MutableList::class.java,
            MutableList::class.java,
            Int::class.javaObjectType,
            MutableList::class.java,
            Sponsor::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // Passes the 22 values, then mask0, then null, matching the lookup's trailing Int and
        // DEFAULT_CONSTRUCTOR_MARKER. Example: if only sponsor was absent, mask0 is 0x370bf0.inv()
        // or 0x200000. Bit 21 makes Form use its sponsor default, and every read value is kept.
        return localConstructor.newInstance(
            missionId,
            locid,
            cid,
            exid,
            questions,
            originalQuestions,
            canGoBack,
            canResume,
            answerId,
            answerToken,
            answers,
            currentQuestion,
            photoPaths,
            videoPaths,
            audioPaths,
            deltaq,
            questionsNav,
            questionsNavDelta,
            consistencyCheckArray,
            questionsCount,
            questionsOrder,
            sponsor,
            mask0,
            null
        )
    }

    /**
     * A null Form is refused with NullPointerException, so nullable Form values need the
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: Form?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("missionId")
        nullableStringAdapter.toJson(writer, value.missionId)
        writer.name("locid")
        nullableIntAdapter.toJson(writer, value.locid)
        writer.name("cid")
        nullableIntAdapter.toJson(writer, value.cid)
        writer.name("exid")
        nullableIntAdapter.toJson(writer, value.exid)
        writer.name("questions")
        nullableMutableListOfFieldAdapter.toJson(writer, value.questions)
        writer.name("originalQuestions")
        nullableMutableListOfFieldAdapter.toJson(writer, value.originalQuestions)
        // Written keys must match options exactly, including cangoback, canresume, aid and atoken,
        // or fromJson would skip them as unknown.
        writer.name("cangoback")
        nullableBooleanAdapter.toJson(writer, value.canGoBack)
        writer.name("canresume")
        nullableBooleanAdapter.toJson(writer, value.canResume)
        writer.name("aid")
        nullableStringAdapter.toJson(writer, value.answerId)
        writer.name("atoken")
        nullableStringAdapter.toJson(writer, value.answerToken)
        writer.name("answers")
        nullableMutableListOfNullableAnyAdapter.toJson(writer, value.answers)
        writer.name("currentQuestion")
        intAdapter.toJson(writer, value.currentQuestion)
        writer.name("photoPaths")
        nullableMutableListOfNullableStringAdapter.toJson(writer, value.photoPaths)
        writer.name("videoPaths")
        nullableMutableListOfNullableStringAdapter.toJson(writer, value.videoPaths)
        writer.name("audioPaths")
        nullableMutableListOfNullableStringAdapter.toJson(writer, value.audioPaths)
        writer.name("deltaq")
        nullableMutableListOfNullableIntAdapter.toJson(writer, value.deltaq)
        writer.name("questionsNav")
        mutableListOfNullableIntAdapter.toJson(writer, value.questionsNav)
        writer.name("questionsNavDelta")
        mutableListOfNullableIntAdapter.toJson(writer, value.questionsNavDelta)
        writer.name("consistencyCheckArray")
        mutableListOfNullableBooleanAdapter.toJson(writer, value.consistencyCheckArray)
        writer.name("questionsCount")
        nullableIntAdapter.toJson(writer, value.questionsCount)
        writer.name("questionsOrder")
        mutableListOfNullableIntAdapter.toJson(writer, value.questionsOrder)
        writer.name("sponsor")
        nullableSponsorAdapter.toJson(writer, value.sponsor)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming Form, the same for every Moshi instance.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Form)"
    }
}
