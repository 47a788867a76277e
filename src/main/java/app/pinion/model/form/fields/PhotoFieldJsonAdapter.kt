/*
 * Converts PhotoField to and from a JSON object with short-code keys, reading and writing each key
 * through a delegate adapter taken from Moshi at construction. fromJson collects the two
 * constructor values, photoResizeQuality and canUploadFromGallery, and tracks in a bit mask which
 * of them were present. It then builds the object with either the plain constructor or a cached
 * reflective one that fills in defaults. After that it assigns the thirteen remaining properties,
 * but only for keys that appeared. toJson writes all fifteen keys in a fixed order.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused")
class PhotoFieldJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhotoField>() {

  /**
   * The position of each name here is the index selectName returns, so the numbered branches in
   * fromJson depend on this exact order; reordering or inserting a name means renumbering them.
   */
  val options: JsonReader.Options = JsonReader.Options.of("qa", "g", "t", "an", "c",
      "l", "h", "hq", "i", "m", "q", "qc", "r", "v", "st")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "photoResizeQuality")

  val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "canUploadFromGallery")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fieldType")

  val nullableListOfConsistencyCheckAdapter: JsonAdapter<List<ConsistencyCheck>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConsistencyCheck::class.java),
      emptySet(), "consistencyCheck")

  val nullableListOfLogicAdapter: JsonAdapter<List<Logic>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Logic::class.java), emptySet(),
      "logicDsl")

  val nullableMultimediaVideoAdapter: JsonAdapter<MultimediaVideo?> =
      moshi.adapter(MultimediaVideo::class.java, emptySet(), "video")

  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sleepTime")

  /**
   * Default-argument constructor, looked up on first need and cached; volatile so a reference
   * stored by one thread is visible to others.
   */
  @Volatile
  var constructorRef: Constructor<PhotoField>? = null

  override fun fromJson(reader: JsonReader): PhotoField {
    var photoResizeQuality: Int = 0
    // mask0 starts with every bit set; reading qa clears bit 0 and reading g clears bit 1, so a
    // bit still set marks a constructor parameter that should take its default value.
    var mask0 = -1
    var canUploadFromGallery: Boolean? = null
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
    // set2 to set14 record which optional keys appeared, so a key present with a null value still
    // overwrites the property, while a missing key leaves the value chosen at construction.
    var set2 = false
    var set3 = false
    var set4 = false
    var set5 = false
    var set6 = false
    var set7 = false
    var set8 = false
    var set9 = false
    var set10 = false
    var set11 = false
    var set12 = false
    var set13 = false
    var set14 = false

    reader.beginObject()

    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          // A JSON null under qa throws, because the property is a non-null Int.
          photoResizeQuality = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "photoResizeQuality", "qa", reader)

          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // An explicit null still clears bit 1, so null is passed to the constructor instead of
          // the parameter's default.
          canUploadFromGallery = nullableBooleanAdapter.fromJson(reader)

          mask0 = mask0 and 2.inv()
        }
        2 -> {
          fieldType = nullableStringAdapter.fromJson(reader)

          set2 = true
        }
        3 -> {
          anchored = nullableBooleanAdapter.fromJson(reader)

          set3 = true
        }
        4 -> {
          consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)

          set4 = true
        }
        5 -> {
          logicDsl = nullableListOfLogicAdapter.fromJson(reader)

          set5 = true
        }
        6 -> {
          empty = nullableStringAdapter.fromJson(reader)

          set6 = true
        }
        7 -> {
          hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)

          set7 = true
        }
        8 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)

          set8 = true
        }
        9 -> {
          merge = nullableStringAdapter.fromJson(reader)

          set9 = true
        }
        10 -> {
          question = nullableStringAdapter.fromJson(reader)

          set10 = true
        }
        11 -> {
          questionComment = nullableStringAdapter.fromJson(reader)

          set11 = true
        }
        12 -> {
          requiredField = nullableBooleanAdapter.fromJson(reader)

          set12 = true
        }
        13 -> {
          video = nullableMultimediaVideoAdapter.fromJson(reader)

          set13 = true
        }
        14 -> {
          sleepTime = nullableIntAdapter.fromJson(reader)

          set14 = true
        }
        -1 -> {
          // Unknown keys are skipped along with their values; a repeated known key simply
          // overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    val result: PhotoField

    // -4 is all bits set except bits 0 and 1, meaning both qa and g were read, so the two-argument
    // constructor is called directly. If only qa was read, mask0 is -1 and 1.inv(), which is -2,
    // so the reflective path runs with bit 1 set and canUploadFromGallery takes its default; the
    // placeholder 0 for a missing qa is ignored the same way.
    if (mask0 == -4) {
      result = PhotoField(photoResizeQuality, canUploadFromGallery)
    } else {
      val localConstructor: Constructor<PhotoField> = constructorRef
          ?: PhotoField::class.java.getDeclaredConstructor(
              Integer.TYPE,
              Boolean::class.javaObjectType,
              Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      result = localConstructor.newInstance(
          photoResizeQuality,
          canUploadFromGallery,
          mask0,
          null
      )
    }

    // These assignments run after construction, so each value read here replaces whatever the
    // constructor gave that property.
    if (set2) {
      result.fieldType = fieldType
    }
    if (set3) {
      result.isAnchored = anchored
    }
    if (set4) {
      result.consistencyCheck = consistencyCheck
    }
    if (set5) {
      result.logicDsl = logicDsl
    }
    if (set6) {
      result.empty = empty
    }
    if (set7) {
      result.hiddenQuestionFlag = hiddenQuestionFlag
    }
    if (set8) {
      result.imageUrl = imageUrl
    }
    if (set9) {
      result.merge = merge
    }
    if (set10) {
      result.question = question
    }
    if (set11) {
      result.questionComment = questionComment
    }
    if (set12) {
      result.requiredField = requiredField
    }
    if (set13) {
      result.video = video
    }
    if (set14) {
      result.sleepTime = sleepTime
    }

    return result
  }

  override fun toJson(writer: JsonWriter, value_: PhotoField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written, null properties included; whether a null value actually appears in the
    // output depends on the writer's null-serialization setting.
    writer.beginObject()
    writer.name("qa")
    intAdapter.toJson(writer, value_.photoResizeQuality)

    writer.name("g")
    nullableBooleanAdapter.toJson(writer, value_.canUploadFromGallery)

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

  override fun toString(): String = "GeneratedJsonAdapter(PhotoField)"
}
