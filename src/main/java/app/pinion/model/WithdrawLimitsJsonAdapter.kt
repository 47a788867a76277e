/*
 * Converts WithdrawLimits to and from a JSON object whose keys match its two property names. A
 * single nullable String adapter handles both values, and fromJson skips unknown keys. The class
 * has no required fields and no defaults, so parsing needs no bit mask and no reflective
 * constructor.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WithdrawLimitsJsonAdapter(moshi: Moshi) : JsonAdapter<WithdrawLimits>() {
    /**
     * Index 0 is paypal and index 1 is pix, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("paypal", "pix")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paypal")

    /**
     * A missing key and an explicit null both leave the field null, and a repeated key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): WithdrawLimits {
        var paypal: String? = null
        var pix: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> paypal = nullableStringAdapter.fromJson(reader)
                1 -> pix = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WithdrawLimits(paypal, pix)
    }

    /**
     * The adapter rejects a null object itself; wrapping it with nullSafe() makes Moshi write JSON
     * null instead.
     */
    override fun toJson(writer: JsonWriter, value_: WithdrawLimits?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("paypal")
        nullableStringAdapter.toJson(writer, value_.paypal)
        writer.name("pix")
        nullableStringAdapter.toJson(writer, value_.pix)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of "GeneratedJsonAdapter(WithdrawLimits)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("WithdrawLimits").append(')')
    }
}
