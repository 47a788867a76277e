/*
 * Converts CanVrf to and from a JSON object with the keys email, docs and phone. Reading stores
 * each recognised value in a nullable local and builds CanVrf only after the object closes, so
 * every key must be present with a non-null value or an exception is thrown. Writing emits the
 * three keys in that fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CanVrfJsonAdapter(moshi: Moshi) : JsonAdapter<CanVrf>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "docs", "phone")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "email")

    override fun fromJson(reader: JsonReader): CanVrf {
        var email: Boolean? = null
        var docs: Boolean? = null
        var phone: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 email, 1 docs, 2 phone) or -1 for any
            // other key, which is skipped with its value; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> email = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)

                1 -> docs = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docs", "docs", reader)

                2 -> phone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CanVrf(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            docs = docs ?: throw Util.missingProperty("docs", "docs", reader),
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CanVrf?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        booleanAdapter.toJson(writer, value_.email)
        writer.name("docs")
        booleanAdapter.toJson(writer, value_.docs)
        writer.name("phone")
        booleanAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CanVrf)"
}
