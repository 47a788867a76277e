/*
 * Converts ResponseProfileDataPoints to and from a JSON object whose only known key is "pdp". The
 * nested value goes to an adapter obtained from Moshi once, in the constructor. fromJson scans
 * every key, so key order and extra keys do not matter.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseProfileDataPointsJsonAdapter(moshi: Moshi) :
        JsonAdapter<ResponseProfileDataPoints>() {

    val options: JsonReader.Options = JsonReader.Options.of("pdp")

    val nullableProfileDataPointsAdapter: JsonAdapter<ProfileDataPoints?> = moshi
            .adapter(ProfileDataPoints::class.java, emptySet(), "pdp")

    override fun fromJson(reader: JsonReader): ResponseProfileDataPoints {
        // A missing "pdp" key leaves pdp null, and a repeated key keeps the last value read.
        var pdp: ProfileDataPoints? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pdp = nullableProfileDataPointsAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for any name not in options; the name and its whole
                    // value are skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseProfileDataPoints(pdp = pdp)
    }

    override fun toJson(writer: JsonWriter, value: ResponseProfileDataPoints?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Only the outer value must be non-null; a null pdp is still passed to the nested adapter
        // under its name.
        writer.beginObject()
        writer.name("pdp")
        nullableProfileDataPointsAdapter.toJson(writer, value.pdp)
        writer.endObject()
    }

    /**
     * The capacity is the exact length of the result: 21 prefix characters, 25 for the type name
     * and one parenthesis make 47.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ResponseProfileDataPoints").append(')')
    }
}
