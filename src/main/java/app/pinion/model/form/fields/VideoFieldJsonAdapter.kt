/*
 * Converts VideoField objects to and from JSON objects whose keys are short codes, each tied to
 * one property through the options table. fromJson reads every key into a local. A bitmask tracks
 * which of the three constructor parameters appeared, and separate flags track which of the
 * thirteen other properties appeared. It then builds the object through either the plain
 * constructor or a cached reflective one that applies defaults, and assigns only the properties
 * that were present. toJson writes all sixteen keys in the same order as the options table, and
 * the shared adapters are created once per instance from the Moshi passed in.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoFieldJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoField>() {
  /**
   * selectName returns the position of the matched key in this list, so the order here must match
   * the numbered branches in fromJson: "b" is 0 and "st" is 15.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("b", "limitDuration", "g",
      "t", "an", "c", "l", "h", "hq", "i", "m", "q", "qc", "r", "v", "st")

  /**
   * Shared by the two required integers, maxDurationInSeconds and limitDuration; fromJson turns a
   * JSON null for either into an error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "maxDurationInSeconds")

  /**
   * Shared by canUploadFromGallery, isAnchored, hiddenQuestionFlag and requiredField, all of which
   * accept JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "canUploadFromGallery")

  /**
   * Reused for all six nullable string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fieldType")

  private val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConsistencyCheck::class.java),
      emptySet(), "consistencyCheck")

  private val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Logic::class.java), emptySet(),
      "logicDsl")

  private val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> =
      moshi.adapter(MultimediaVideo::class.java, emptySet(), "video")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sleepTime")

  @Volatile
  private var constructorRef: Constructor<VideoField>? = null

  override fun fromJson(reader: JsonReader): VideoField? {
    var maxDurationInSeconds: Int? = 0
    var limitDuration: Int? = 0
    var canUploadFromGallery: Boolean? = null
    var fieldType: String? = null
    // Each flag ending in Set records that its key appeared, so an explicit JSON null is still
    // assigned while an absent key leaves the property as the constructor left it.
    var fieldTypeSet: Boolean = false
    var anchored: Boolean? = null
    var anchoredSet: Boolean = false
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
    // A cleared bit marks a constructor parameter read from JSON; set bits take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped together with their values, so unknown input is
          // ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          maxDurationInSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maxDurationInSeconds", "b", reader)
          // Clearing bit 0 marks maxDurationInSeconds as supplied; bits 1 and 2 play the same role
          // for limitDuration and canUploadFromGallery.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          limitDuration = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("limitDuration", "limitDuration", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          canUploadFromGallery = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          fieldType = nullableStringAdapter.fromJson(reader)
          fieldTypeSet = true
        }
        4 -> {
          anchored = nullableBooleanAdapter.fromJson(reader)
          anchoredSet = true
        }
        5 -> {
          consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
          consistencyCheckSet = true
        }
        6 -> {
          logicDsl = nullableListOfLogicAdapter.fromJson(reader)
          logicDslSet = true
        }
        7 -> {
          empty = nullableStringAdapter.fromJson(reader)
          emptySet = true
        }
        8 -> {
          hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
          hiddenQuestionFlagSet = true
        }
        9 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          imageUrlSet = true
        }
        10 -> {
          merge = nullableStringAdapter.fromJson(reader)
          mergeSet = true
        }
        11 -> {
          question = nullableStringAdapter.fromJson(reader)
          questionSet = true
        }
        12 -> {
          questionComment = nullableStringAdapter.fromJson(reader)
          questionCommentSet = true
        }
        13 -> {
          requiredField = nullableBooleanAdapter.fromJson(reader)
          requiredFieldSet = true
        }
        14 -> {
          video = nullableMultimediaVideoAdapter.fromJson(reader)
          videoSet = true
        }
        15 -> {
          sleepTime = nullableIntAdapter.fromJson(reader)
          sleepTimeSet = true
        }
      }
    }
    reader.endObject()
    val result: VideoField
    // 0xfffffff8 means bits 0 to 2 are all cleared, so every constructor parameter came from JSON
    // and the plain constructor is used. If only "b" and "g" appear, mask0 is 0xfffffffa, bit 1
    // stays set, and the other branch lets limitDuration take its default.
    if (mask0 == 0xfffffff8.toInt()) {
      result = VideoField(
          maxDurationInSeconds = maxDurationInSeconds as kotlin.Int,
          limitDuration = limitDuration as kotlin.Int,
          canUploadFromGallery = canUploadFromGallery
      )
    } else {
      // Kotlin's default-argument constructor takes the three values, the mask and a marker slot
      // passed as null; parameters whose bit is set get their declared defaults, whatever value is
      // passed for them.
      val localConstructor: Constructor<VideoField> = this.constructorRef ?:
          VideoField::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      result = localConstructor.newInstance(maxDurationInSeconds, limitDuration, canUploadFromGallery,
          mask0, null)
    }
    // Non-constructor properties are assigned only after construction and only when their key was
    // present, overriding whatever the constructor set.
    if (fieldTypeSet) result.fieldType = fieldType
    if (anchoredSet) result.isAnchored = anchored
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

  override fun toJson(writer: JsonWriter, value: VideoField?) {
    // Null is rejected here, so callers writing nullable values must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written on each call, in the same key order as options; how null values
    // appear in the output is left to the writer.
    writer.name("b")
    intAdapter.toJson(writer, value.maxDurationInSeconds)
    writer.name("limitDuration")
    intAdapter.toJson(writer, value.limitDuration)
    writer.name("g")
    nullableBooleanAdapter.toJson(writer, value.canUploadFromGallery)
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

  /**
   * Returns a fixed label naming the adapter's type, built with a capacity sized to it.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("VideoField").append(')')
  }
}
