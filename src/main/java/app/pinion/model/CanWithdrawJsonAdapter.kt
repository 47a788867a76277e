/*
 * Converts CanWithdraw to and from a JSON object with the keys "pix" and "paypal". fromJson
 * gathers each key into a nullable local while walking the object, and builds the result only
 * after the closing brace. toJson always writes both keys, in a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CanWithdrawJsonAdapter(moshi: Moshi) : JsonAdapter<CanWithdraw>() {
    /**
     * The position of each name sets the index that selectName returns: 0 is pix and 1 is paypal.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pix", "paypal")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "pix")

    override fun fromJson(reader: JsonReader): CanWithdraw {
        var pix: Boolean? = null
        var paypal: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once rather than counting as absent; if a
                // key repeats, its last value wins.
                0 -> pix = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pix", "pix", reader)

                1 -> paypal = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paypal", "paypal", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, after endObject, so the error is raised only once
        // the whole object has been consumed.
        return CanWithdraw(pix = pix ?: throw Util.missingProperty("pix", "pix", reader), paypal
            = paypal ?: throw Util.missingProperty("paypal", "paypal", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CanWithdraw?) {
        // Null is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pix")
        booleanAdapter.toJson(writer, value_.pix)
        writer.name("paypal")
        booleanAdapter.toJson(writer, value_.paypal)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CanWithdraw").append(')')
    }
}
