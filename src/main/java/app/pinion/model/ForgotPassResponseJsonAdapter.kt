/*
 * Converts ForgotPassResponse to and from a JSON object with the single name "ok". Unlike the
 * other adapters, this one never throws on a missing or null value. Both cases leave status null.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForgotPassResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ForgotPassResponse>() {
    @OptIn(ExperimentalStdlibApi::class)
    private val options: JsonReader.Options = JsonReader.Options.of("ok")

    /**
     * The object type Int::class.javaObjectType is what lets this adapter return and accept null.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "status")

    override fun fromJson(reader: JsonReader): ForgotPassResponse {
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            @OptIn(ExperimentalStdlibApi::class)
            when (reader.selectName(options)) {
                // No null check here: "ok": null stores null. A later duplicate "ok" replaces an
                // earlier one.
                0 -> status = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When "ok" was absent, status keeps its initial null, so {} yields
        // ForgotPassResponse(status = null).
        return ForgotPassResponse(
                status = status,
        )
    }

    override fun toJson(writer: JsonWriter, value: ForgotPassResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ok")
        // A null status is handed to the nullable adapter as-is rather than rejected.
        nullableIntAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ForgotPassResponse)"
}
