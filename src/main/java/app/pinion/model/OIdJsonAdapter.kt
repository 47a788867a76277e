/*
 * Converts OId values to and from a JSON object with one "oid" string key through Moshi. fromJson
 * skips unknown keys, throws on an explicit null, and records in a bitmask whether "oid" was seen.
 * That mask decides between calling the constructor directly and using a reflectively found
 * defaults constructor, which is cached in constructorRef. toJson writes the same one-key shape
 * and rejects a null value.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("oid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "oid")

  @Volatile
  private var constructorRef: Constructor<OId>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(OId)"

  public override fun fromJson(reader: JsonReader): OId {
    var oid: String? = null
    // All bits set means no parameter has been read yet; reading "oid" clears bit 0, so a present
    // key leaves 0xfffffffe.
    var mask_uint: Int = 0xffffffff.toInt()

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // oid
          oid = stringAdapter.fromJson(reader)
          if (oid == null) {
            throw Util.unexpectedNull("oid", "oid", reader)
          }
          mask_uint = mask_uint and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask_uint == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      @Suppress("UNCHECKED_CAST")
      OId(
        oid = oid as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OId> = this.constructorRef ?:
          OId::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When "oid" was absent, oid is null and the mask is still 0xffffffff, and the set bit 0
      // tells the defaults constructor to use the parameter's declared default instead of that
      // null.
      localConstructor.newInstance(
        oid,
        mask_uint,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oid")
    stringAdapter.toJson(writer, value_.oid)
    writer.endObject()
  }
}
