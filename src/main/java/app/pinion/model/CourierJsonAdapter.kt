/*
 * Reads and writes Courier as a JSON object with one required Boolean key, "a". Other keys are
 * skipped while reading, and a missing key or a null result fails instead of defaulting to false.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class CourierJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Courier>() {
  private val options: JsonReader.Options = JsonReader.Options.of("a")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "a")

  override fun fromJson(reader: JsonReader): Courier {
    var a: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null result is rejected here, so the constructor below never receives a defaulted
        // value.
        0 -> a = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("a", "a", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Courier(
        a = a ?: throw Util.missingProperty("a", "a", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Courier?) {
    // Writing a null Courier throws; wrapping this adapter with nullSafe() emits JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("a")
    booleanAdapter.toJson(writer, value.a)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Courier").append(')')
    }
}
