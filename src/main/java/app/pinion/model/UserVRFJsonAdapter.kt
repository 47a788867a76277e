/*
 * Converts between JSON objects and UserVRF with Moshi, using the keys email, phone and docs for
 * the vrfEmail, vrfPhone and vrfDocs properties. Each key is handed to an adapter obtained from
 * the Moshi instance at construction, so the nested objects are read and written by those
 * adapters. fromJson collects the three values and builds UserVRF once the object ends, and toJson
 * writes the three keys back in fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserVRFJsonAdapter(moshi: Moshi) : JsonAdapter<UserVRF>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email", "phone", "docs")

    private val nullableVrfEmailAdapter: JsonAdapter<VrfEmail?> =
        moshi.adapter(VrfEmail::class.java, emptySet(), "vrfEmail")

    private val nullableVrfPhoneAdapter: JsonAdapter<VrfPhone?> =
        moshi.adapter(VrfPhone::class.java, emptySet(), "vrfPhone")

    private val nullableVrfDocsAdapter: JsonAdapter<VrfDocs?> =
        moshi.adapter(VrfDocs::class.java, emptySet(), "vrfDocs")

    override fun fromJson(reader: JsonReader): UserVRF? {
        var vrfEmail: VrfEmail? = null

        var vrfPhone: VrfPhone? = null

        var vrfDocs: VrfDocs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, so the when branches
            // must follow the order email, phone, docs; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    vrfEmail = nullableVrfEmailAdapter.fromJson(reader)
                }
                1 -> {
                    vrfPhone = nullableVrfPhoneAdapter.fromJson(reader)
                }
                2 -> {
                    vrfDocs = nullableVrfDocsAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the JSON leave their property null, so an empty object yields a UserVRF
        // with all three null.
        var result: UserVRF = UserVRF(
            vrfEmail = vrfEmail,
            vrfPhone = vrfPhone,
            vrfDocs = vrfDocs,
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: UserVRF?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableVrfEmailAdapter.toJson(writer, value.vrfEmail)
        writer.name("phone")
        nullableVrfPhoneAdapter.toJson(writer, value.vrfPhone)
        writer.name("docs")
        nullableVrfDocsAdapter.toJson(writer, value.vrfDocs)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "UserVRF" + ")")
    }
}
