/*
 * Maps a JSON object with one required "url" string to SignedUrlUser and back. fromJson ignores
 * any other keys and builds the object only after the whole object has been read.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignedUrlUserJsonAdapter(moshi: Moshi) : JsonAdapter<SignedUrlUser>() {

    val options: JsonReader.Options = JsonReader.Options.of("url")

    val stringAdapter: JsonAdapter<String> = moshi
            .adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): SignedUrlUser {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A "url" key whose value is JSON null throws unexpectedNull immediately.
                    val result = stringAdapter.fromJson(reader)
                    url = result ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    // Unknown names and their values are skipped together, so the reader stays on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated url keeps the last value, and an absent one throws missingProperty.
        return SignedUrlUser(url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value: SignedUrlUser?) {
        // This adapter does not write a null SignedUrlUser.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * 21 + 13 + 1 = 35, the exact length of the result.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SignedUrlUser").append(')')
    }
}
