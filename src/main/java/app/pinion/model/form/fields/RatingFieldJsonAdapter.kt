/*
 * Converts RatingField to and from a JSON object whose keys are short codes such as "u", "a" and
 * "theme". fromJson reads each known key through a delegate adapter for that value's type. It
 * records which of the five constructor values appeared in a bitmask, and which of the thirteen
 * later-assigned properties appeared in separate Set flags. It then builds the object and assigns
 * only the properties that were present. toJson writes the same keys in a fixed order through the
 * same delegates, and a reflected constructor is cached in a volatile field shared by all calls.
 */
package app.pinion.model.form.fields

import app.pinion.utils.form.RatingTheme

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class RatingFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RatingField>() {
  /**
   * The position of each name here is the index that selectName returns, so it must stay in step
   * with the when branches 0 to 17 in fromJson; any key not in this list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "u",
      "a",
      "b",
      "j",
      "theme",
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
   * Each delegate is resolved once from the Moshi instance and reused; the string argument only
   * names the field in lookup errors.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "labelsForStartMiddleAndEnd")

  /**
   * This one delegate serves startRating, endRating and sleepTime, as nullableStringAdapter serves
   * every string key.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "startRating")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "themeCode")

  private val nullableRatingThemeAdapter: JsonAdapter<RatingTheme?> =
      moshi.adapter(RatingTheme::class.java, emptySet(), "theme")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isAnchored")

  private val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConsistencyCheck::class.java),
      emptySet(), "consistencyCheck")

  private val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Logic::class.java), emptySet(),
      "logicDsl")

  private val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> =
      moshi.adapter(MultimediaVideo::class.java, emptySet(), "video")

  /**
   * Caches the defaults-aware constructor found by reflection; two threads racing on the first
   * lookup each store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RatingField>? = null

  /**
   * 33 is the exact length of "GeneratedJsonAdapter(RatingField)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RatingField").append(')') }

  override fun fromJson(reader: JsonReader): RatingField {
    var labelsForStartMiddleAndEnd: List<String>? = null
    var startRating: Int? = null
    var endRating: Int? = null
    var themeCode: String? = null
    var theme: RatingTheme? = null
    var fieldType: String? = null
    // The Set flags separate a key that is absent from one sent as null, so an absent key leaves
    // the property's own initial value untouched.
    var fieldTypeSet: Boolean = false
    var isAnchored: Boolean? = null
    var isAnchoredSet: Boolean = false
    var consistencyCheck: List<ConsistencyCheck>? = null
    var consistencyCheckSet: Boolean = false
    var logicDsl: List<Logic>? = null
    var logicDslSet: Boolean = false
    var empty: String? = null
    var emptySet: Boolean = false
    var hiddenQuestionFlag: Boolean? = null
    var hiddenQuestionFlagSet: Boolean = false
    var imageUrl: String? = null
    var imageUrlSet: Boolean = false
    var merge: String? = null
    var mergeSet: Boolean = false
    var question: String? = null
    var questionSet: Boolean = false
    var questionComment: String? = null
    var questionCommentSet: Boolean = false
    var requiredField: Boolean? = null
    var requiredFieldSet: Boolean = false
    var video: MultimediaVideo? = null
    var videoSet: Boolean = false
    var sleepTime: Int? = null
    var sleepTimeSet: Boolean = false
    // Starts with every bit set; reading constructor value i clears bit i, for bits 0 to 4. If
    // only "a" and "theme" arrive, the mask becomes -1 with 0x2 and 0x10 cleared, which is
    // 0xffffffed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          labelsForStartMiddleAndEnd = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          startRating = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          endRating = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          themeCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          theme = nullableRatingThemeAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          fieldType = nullableStringAdapter.fromJson(reader)
          fieldTypeSet = true
        }
        6 -> {
          isAnchored = nullableBooleanAdapter.fromJson(reader)
          isAnchoredSet = true
        }
        7 -> {
          consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
          consistencyCheckSet = true
        }
        8 -> {
          logicDsl = nullableListOfLogicAdapter.fromJson(reader)
          logicDslSet = true
        }
        9 -> {
          empty = nullableStringAdapter.fromJson(reader)
          emptySet = true
        }
        10 -> {
          hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
          hiddenQuestionFlagSet = true
        }
        11 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          imageUrlSet = true
        }
        12 -> {
          merge = nullableStringAdapter.fromJson(reader)
          mergeSet = true
        }
        13 -> {
          question = nullableStringAdapter.fromJson(reader)
          questionSet = true
        }
        14 -> {
          questionComment = nullableStringAdapter.fromJson(reader)
          questionCommentSet = true
        }
        15 -> {
          requiredField = nullableBooleanAdapter.fromJson(reader)
          requiredFieldSet = true
        }
        16 -> {
          video = nullableMultimediaVideoAdapter.fromJson(reader)
          videoSet = true
        }
        17 -> {
          sleepTime = nullableIntAdapter.fromJson(reader)
          sleepTimeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffe0 only when all five low bits were cleared, meaning each
    // constructor key appeared, even with a null value. The plain constructor can then be called
    // with no defaults to fill.
    if (mask0 == 0xffffffe0.toInt()) {
      return RatingField(
        labelsForStartMiddleAndEnd = labelsForStartMiddleAndEnd,
        startRating = startRating,
        endRating = endRating,
        themeCode = themeCode,
        theme = theme
      ).apply {
        // These assignments run after construction, so each present key overrides whatever the
        // instance was built with, while absent keys keep it.
        if (fieldTypeSet) this.fieldType = fieldType
        if (isAnchoredSet) this.isAnchored = isAnchored
        if (consistencyCheckSet) this.consistencyCheck = consistencyCheck
        if (logicDslSet) this.logicDsl = logicDsl
        if (emptySet) this.empty = empty
        if (hiddenQuestionFlagSet) this.hiddenQuestionFlag = hiddenQuestionFlag
        if (imageUrlSet) this.imageUrl = imageUrl
        if (mergeSet) this.merge = merge
        if (questionSet) this.question = question
        if (questionCommentSet) this.questionComment = questionComment
        if (requiredFieldSet) this.requiredField = requiredField
        if (videoSet) this.video = video
        if (sleepTimeSet) this.sleepTime = sleepTime
      }
    }

    // This is reached when at least one constructor key was missing. The constructor found here
    // takes the five values, the mask as an int, and the marker, and it applies the declared
    // default for each parameter whose bit is still set. With "b" missing, bit 2 stays set, so
    // endRating gets its default rather than the null passed.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<RatingField> = this.constructorRef ?: RatingField::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        RatingTheme::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter, which exists only to give this constructor a
    // distinct signature.
    return localConstructor.newInstance(
      labelsForStartMiddleAndEnd,
      startRating,
      endRating,
      themeCode,
      theme,
      mask0,
      null
    ).apply {
      // The same present-only assignments as the direct path, so both construction routes give the
      // same property values.
      if (fieldTypeSet) this.fieldType = fieldType
      if (isAnchoredSet) this.isAnchored = isAnchored
      if (consistencyCheckSet) this.consistencyCheck = consistencyCheck
      if (logicDslSet) this.logicDsl = logicDsl
      if (emptySet) this.empty = empty
      if (hiddenQuestionFlagSet) this.hiddenQuestionFlag = hiddenQuestionFlag
      if (imageUrlSet) this.imageUrl = imageUrl
      if (mergeSet) this.merge = merge
      if (questionSet) this.question = question
      if (questionCommentSet) this.questionComment = questionComment
      if (requiredFieldSet) this.requiredField = requiredField
      if (videoSet) this.video = video
      if (sleepTimeSet) this.sleepTime = sleepTime
    }
  }

  override fun toJson(writer: JsonWriter, value_: RatingField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys go out in the same order as the options table, with each value handled by the delegate
    // that fromJson uses for that key.
    writer.beginObject()
    writer.name("u")
    nullableListOfStringAdapter.toJson(writer, value_.labelsForStartMiddleAndEnd)
    writer.name("a")
    nullableIntAdapter.toJson(writer, value_.startRating)
    writer.name("b")
    nullableIntAdapter.toJson(writer, value_.endRating)
    writer.name("j")
    nullableStringAdapter.toJson(writer, value_.themeCode)
    writer.name("theme")
    nullableRatingThemeAdapter.toJson(writer, value_.theme)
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
