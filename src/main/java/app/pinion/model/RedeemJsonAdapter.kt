/*
 * Converts Redeem to and from JSON for Moshi, translating the single-letter keys t and p to type
 * and prefix and back. Both fields are required strings, so one shared string adapter serves both.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedeemJsonAdapter(moshi: Moshi) : JsonAdapter<Redeem>() {
    val options: JsonReader.Options = JsonReader.Options.of("t", "p")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): Redeem {
        reader.beginObject()
        var type: String? = null
        var prefix: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null t or p throws right away, and a repeated key keeps its last value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "t", reader)
                1 -> prefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefix", "p", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"t":"x"} the p key never arrives, so prefix is still null here and missingProperty
        // throws, naming p.
        return Redeem(type ?: throw Util.missingProperty("type", "t", reader), prefix ?: throw Util.missingProperty("prefix", "p", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Redeem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        stringAdapter.toJson(writer, value_.type)
        writer.name("p")
        stringAdapter.toJson(writer, value_.prefix)
        writer.endObject()
    }

    /**
     * 28 is the exact length of the returned text: 21 for the opening part, 6 for Redeem and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Redeem").append(')')
    }
}
