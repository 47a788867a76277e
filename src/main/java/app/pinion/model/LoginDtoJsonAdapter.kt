/*
 * Converts LoginDto to and from a JSON object with the names "email" and "password". fromJson
 * requires both names with non-null string values and skips any others. toJson writes both fields
 * through the same string adapter.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginDto>() {
    @OptIn(ExperimentalStdlibApi::class)
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")

    /**
     * One adapter serves both fields. The "email" argument is only the field name given to Moshi.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    override fun fromJson(reader: JsonReader): LoginDto {
        var email: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            @OptIn(ExperimentalStdlibApi::class)
            when (reader.selectName(options)) {
                // An explicit null for either name throws, naming the property and the JSON name.
                // A repeated name keeps its last value.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name that never appeared leaves its local null, so missingProperty throws. For
        // example, {"email":"a"} fails on password.
        return LoginDto(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
        )
    }

    /**
     * Writes email before password, matching the order of options.
     */
    override fun toJson(writer: JsonWriter, value: LoginDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginDto)"
}
