/*
 * Converts UserPix to and from JSON with Moshi, handing each field to an adapter obtained from the
 * shared Moshi instance. fromJson collects fields in any order into locals. It then builds the
 * object either directly or through the Kotlin defaults constructor, depending on whether keyType
 * was present, so an absent keyType is derived from t. toJson writes all four fields under their
 * JSON names.
 */
package app.pinion.model

import app.pinion.utils.PixKeyType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Date

class UserPixJsonAdapter(moshi: Moshi) : JsonAdapter<UserPix>() {
  /**
   * Indices here match the when branches in fromJson, and selectName returns -1 for names not
   * listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("t", "keyType", "k", "z")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "t")

  private val nullablePixKeyTypeAdapter: JsonAdapter<PixKeyType?> =
      moshi.adapter(PixKeyType::class.java, emptySet(), "keyType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "zeit")

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter").append('(').append("UserPix").append(')') }

  /**
   * The defaults constructor is looked up once and cached; volatile makes a reference stored by
   * one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<UserPix>? = null
  override fun fromJson(reader: JsonReader): UserPix {
    
    var t: String? = null
    var keyType: PixKeyType? = null
    var key: String? = null
    var zeit: Date? = null
    // Bit 1 stands for keyType, the only parameter with a default, and it stays set while keyType
    // is absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          t = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("t", "t", reader)
        }
        1 -> {
          keyType = nullablePixKeyTypeAdapter.fromJson(reader)
          // The bit is cleared even for a JSON null, so an explicit null keyType is kept instead
          // of being derived.
          mask0 = mask0 and 0xfffffffd.toInt()
          }
        2 -> key = nullableStringAdapter.fromJson(reader)
        3 -> zeit = nullableDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"t":"email","k":"a"} leaves the mask at -1, so the else branch runs and the
    // constructor computes EMAIL from t.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      
      return UserPix(
          t = t ?: throw Util.missingProperty("t", "t", reader),
          keyType = keyType,
          key = key,
          zeit = zeit
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserPix> = this.constructorRef ?:
          UserPix::class.java.getDeclaredConstructor(String::class.java, PixKeyType::class.java,
              String::class.java, Date::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          t ?: throw Util.missingProperty("t", "t", reader),
          keyType,
          key,
          zeit,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserPix?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("t")
    stringAdapter.toJson(writer, value_.t)
    writer.name("keyType")
    nullablePixKeyTypeAdapter.toJson(writer, value_.keyType)
    writer.name("k")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("z")
    nullableDateAdapter.toJson(writer, value_.zeit)
    writer.endObject()
  }
}
