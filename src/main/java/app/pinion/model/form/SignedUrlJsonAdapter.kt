/*
 * Reads and writes SignedUrl as a JSON object whose one required key is surl. Unknown keys are
 * skipped, and surl must be present and non-null.
 */
package app.pinion.model.form

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignedUrlJsonAdapter(moshi: Moshi) : JsonAdapter<SignedUrl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("surl")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "signedUrl")

    override fun fromJson(reader: JsonReader): SignedUrl {
        var signedUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for surl fails at once via unexpectedNull rather than
                    // leaving the local null.
                    signedUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("signedUrl", "surl", reader)
                }
            }
        }
        reader.endObject()
        // If surl never appeared, the local is still null and missingProperty reports it. A
        // repeated surl keeps the last value.
        return SignedUrl(
            signedUrl ?: throw Util.missingProperty("signedUrl", "surl", reader)
        )
    }

    /**
     * Refuses a null SignedUrl; wrap with nullSafe() to allow writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SignedUrl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("surl")
        stringAdapter.toJson(writer, value.signedUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SignedUrl)"
    }
}
