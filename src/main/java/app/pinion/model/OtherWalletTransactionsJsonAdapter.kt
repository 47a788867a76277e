/*
 * Reads and writes OtherWalletTransactions as a JSON object. fromJson collects each known key into
 * a local and rejects an explicit null for a required field as soon as it reads it. After the
 * object ends, it rejects any required field that never appeared. Only name may be absent or null.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class OtherWalletTransactionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<OtherWalletTransactions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "amount",
      "at")

  /**
   * Both string adapters decode the same type; only the callers of stringAdapter turn a null
   * result into an error.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val dateAdapter: JsonAdapter<Date> =
      moshi.adapter(Date::class.java, emptySet(), "at")

  /**
   * 45 is the exact length of the result: 21 for the prefix, 23 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OtherWalletTransactions").append(')') }

  override fun fromJson(reader: JsonReader): OtherWalletTransactions {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var amount: String? = null
    var at: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        3 -> {
          amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        4 -> {
          // How the value becomes a Date depends on the Date adapter registered with the Moshi
          // instance.
          at = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("at", "at", reader)
        }
      }
    }
    reader.endObject()
    // For an object with id, type and amount but no at key, at is still null here and
    // missingProperty is thrown; an explicit "at": null would already have failed in the loop.
    return OtherWalletTransactions(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        at = at ?: throw Util.missingProperty("at", "at", reader)
    )
  }

  /**
   * Writes all five keys in a fixed order; a null value needs the adapter wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: OtherWalletTransactions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("at")
    dateAdapter.toJson(writer, value_.at)
    writer.endObject()
  }
}
