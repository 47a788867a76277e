/*
 * Converts ChangePasswordResponse to and from a JSON object with one required string key,
 * "ptoken". Reading walks the object's names, keeps the token when the name matches, skips every
 * other key, and builds the response only after the object closes with a token seen.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class ChangePasswordResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePasswordResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ptoken")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "pToken")

  override fun fromJson(reader: JsonReader): ChangePasswordResponse {
    var pToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "ptoken" and -1 for any other name, so {"ptoken":"x","extra":1}
      // stores "x" and skips "extra".
      when (reader.selectName(options)) {
        0 -> pToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pToken", "ptoken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated "ptoken" keeps the last value; a missing key throws here, while a null value
    // already threw inside the loop.
    return ChangePasswordResponse(
        pToken = pToken ?: throw Util.missingProperty("pToken", "ptoken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChangePasswordResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ptoken")
    stringAdapter.toJson(writer, value.pToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ChangePasswordResponse").append(')')
    }
}
