/*
 * Converts NumberField to and from a JSON object that mixes its four constructor values with
 * thirteen properties inherited from Field. fromJson tracks presence in two masks. mask0 chooses
 * between the plain constructor and the reflective default-arguments constructor. mask1 then
 * decides which Field properties to assign on the built object. Because of this, a key that is
 * missing from the JSON never overwrites what construction left in place. toJson writes all
 * seventeen keys in a fixed order. Nested values use delegate adapters from the given Moshi
 * instance, including the MultimediaVideo adapter for "v".
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NumberFieldJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NumberField>() {
  /**
   * Indices 0 to 3 map to constructor parameters, and indices 4 to 16 map to Field properties. For
   * keys 4 to 16, the bit cleared in mask1 is the key's index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("a", "b", "d", "n", "t", "an",
      "c", "l", "h", "hq", "i", "m", "q", "qc", "r", "v", "st")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "minimumNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currencyType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAnchored")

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

  /**
   * The constructor is looked up once and reused. A concurrent first use can look it up twice, and
   * both results are equivalent.
   */
  @Volatile
  private var constructorRef: Constructor<NumberField>? = null

  override fun fromJson(reader: JsonReader): NumberField {
    var minimumNumber: Double? = null
    var maximumNumber: Double? = null
    var currencyType: String? = null
    var numberType: String? = null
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
    // Keys "a", "b", "d" and "n" clear bits 0 to 3. Any bit that stays set makes that parameter
    // take its default of null.
    var mask0 = -1
    // The value 0x1ffff sets bits 0 to 16. Only bits 4 to 16 are ever cleared, by option indices 4
    // to 16.
    var mask1 = 0x1ffff
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // minimumNumber
          minimumNumber = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // maximumNumber
          maximumNumber = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // currencyType
          currencyType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          // numberType
          numberType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          // fieldType
          fieldType = nullableStringAdapter.fromJson(reader)
          // 0xffffffef equals the inverse of 0x10, which clears bit 4 for index 4. Each later case
          // clears the bit that matches its own index, up to 0x10000 for "st".
          mask1 = mask1 and 0xffffffef.toInt()
        }
        5 -> {
          isAnchored = nullableBooleanAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        6 -> {
          consistencyCheck = nullableListOfConsistencyCheckAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        7 -> {
          logicDsl = nullableListOfLogicAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        8 -> {
          empty = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        9 -> {
          hiddenQuestionFlag = nullableBooleanAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        10 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        11 -> {
          merge = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        12 -> {
          question = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffefff.toInt()
        }
        13 -> {
          questionComment = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffdfff.toInt()
        }
        14 -> {
          requiredField = nullableBooleanAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffbfff.toInt()
        }
        15 -> {
          video = nullableMultimediaVideoAdapter.fromJson(reader)
          mask1 = mask1 and 0xffff7fff.toInt()
        }
        16 -> {
          sleepTime = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested content, so the loop resumes
          // at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only "a" and "d" gives mask0 = -1 & ~1 & ~4 = 0xfffffffa. That takes the
    // reflective path, and bits 1 and 3 make maximumNumber and numberType default to null.
    val result = if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NumberField(minimumNumber, maximumNumber, currencyType, numberType)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NumberField> = this.constructorRef ?:
          NumberField::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // mask0 fills the Int slot that selects defaults, and the trailing null fills the marker
      // parameter.
      localConstructor.newInstance(minimumNumber, maximumNumber, currencyType, numberType, mask0,
          null)
    }
    // Field properties are not constructor parameters, so they are assigned afterwards, and only
    // when their key was read. Example: with only "t" and "r" present, mask1 = 0x1ffff & ~0x10 &
    // ~0x4000 = 0x1bfef. As a result, only fieldType and requiredField are assigned.
    if (mask1 != 0) {
      if (mask1 and 0x10 == 0) {
        result.fieldType = fieldType
      }
      if (mask1 and 0x20 == 0) {
        result.isAnchored = isAnchored
      }
      if (mask1 and 0x40 == 0) {
        result.consistencyCheck = consistencyCheck
      }
      if (mask1 and 0x80 == 0) {
        result.logicDsl = logicDsl
      }
      if (mask1 and 0x100 == 0) {
        result.empty = empty
      }
      if (mask1 and 0x200 == 0) {
        result.hiddenQuestionFlag = hiddenQuestionFlag
      }
      if (mask1 and 0x400 == 0) {
        result.imageUrl = imageUrl
      }
      if (mask1 and 0x800 == 0) {
        result.merge = merge
      }
      if (mask1 and 0x1000 == 0) {
        result.question = question
      }
      if (mask1 and 0x2000 == 0) {
        result.questionComment = questionComment
      }
      if (mask1 and 0x4000 == 0) {
        result.requiredField = requiredField
      }
      if (mask1 and 0x8000 == 0) {
        result.video = video
      }
      if (mask1 and 0x10000 == 0) {
        result.sleepTime = sleepTime
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: NumberField?) {
    // A null top-level value is rejected here. Null property values are written through the
    // delegates instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys go out in the same order as the options list. Whether a null property and its name
    // reach the output follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("a")
    nullableDoubleAdapter.toJson(writer, value.minimumNumber)
    writer.name("b")
    nullableDoubleAdapter.toJson(writer, value.maximumNumber)
    writer.name("d")
    nullableStringAdapter.toJson(writer, value.currencyType)
    writer.name("n")
    nullableStringAdapter.toJson(writer, value.numberType)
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
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(NumberField)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NumberField").append(')') }
}
