/*
 * Reads and writes ResponseVrfDocsMedia as a JSON object with the keys surl_selfie, surl_cnh,
 * surl_cpf and surl_rg. fromJson walks the keys in any order and collects each field into a local
 * nullable variable. It builds the object only once endObject has been reached, so a missing
 * required field is found only after the whole object is consumed. Two Moshi string adapters are
 * shared: a non-null one for the selfie URL and a nullable one for the other three.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseVrfDocsMediaJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseVrfDocsMedia>() {

    val options: JsonReader.Options =
            JsonReader.Options.of("surl_selfie", "surl_cnh", "surl_cpf", "surl_rg")

    /**
     * Used only for surl_selfie, where a JSON null must be rejected.
     */
    val stringAdapter: JsonAdapter<String> = moshi
            .adapter(String::class.java, emptySet(), "selfieSignedUrl")

    val nullableStringAdapter: JsonAdapter<String?> = moshi
            .adapter(String::class.java, emptySet(), "cnhSignedUrl")

    override fun fromJson(reader: JsonReader): ResponseVrfDocsMedia {
        // All four start null; for selfieSignedUrl, null here means the key has not been seen yet.
        var selfieSignedUrl: String? = null
        var cnhSignedUrl: String? = null
        var cpfSignedUrl: String? = null
        var rgSignedUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so surl_cpf maps to 2, and an
            // unlisted key returns -1.
            when (reader.selectName(options)) {
                0 -> {
                    val result = stringAdapter.fromJson(reader)
                    // An explicit JSON null for surl_selfie fails at once with unexpectedNull. An
                    // absent key is handled separately, after the loop.
                    selfieSignedUrl = result ?: throw Util.unexpectedNull(
                            "selfieSignedUrl",
                            "surl_selfie",
                            reader
                    )
                }
                1 -> cnhSignedUrl = nullableStringAdapter.fromJson(reader)
                2 -> cpfSignedUrl = nullableStringAdapter.fromJson(reader)
                3 -> rgSignedUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If surl_selfie never appeared, missingProperty is thrown, while absent optional keys
        // simply stay null.
        return ResponseVrfDocsMedia(
                selfieSignedUrl = selfieSignedUrl ?: throw Util.missingProperty(
                        "selfieSignedUrl",
                        "surl_selfie",
                        reader
                ),
                cnhSignedUrl = cnhSignedUrl,
                cpfSignedUrl = cpfSignedUrl,
                rgSignedUrl = rgSignedUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseVrfDocsMedia?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, and the three optional values may be
        // null.
        writer.beginObject()
        writer.name("surl_selfie")
        stringAdapter.toJson(writer, value.selfieSignedUrl)
        writer.name("surl_cnh")
        nullableStringAdapter.toJson(writer, value.cnhSignedUrl)
        writer.name("surl_cpf")
        nullableStringAdapter.toJson(writer, value.cpfSignedUrl)
        writer.name("surl_rg")
        nullableStringAdapter.toJson(writer, value.rgSignedUrl)
        writer.endObject()
    }

    /**
     * 21 + 20 + 1 = 42 characters, the exact length of the result.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ResponseVrfDocsMedia").append(')')
    }
}
