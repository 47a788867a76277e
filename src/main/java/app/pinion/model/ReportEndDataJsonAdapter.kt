/*
 * Converts ReportEndData to and from JSON for Moshi through one required supid string. fromJson
 * skips every other key, so {"supid":"s","extra":1} still decodes.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportEndDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReportEndData>() {
    val options: JsonReader.Options = JsonReader.Options.of("supid")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "supid")

    override fun fromJson(reader: JsonReader): ReportEndData {
        reader.beginObject()
        var supid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null supid throws here, while a missing one throws only after the loop; both
                // cases raise Moshi data errors.
                0 -> supid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supid", "supid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReportEndData(supid ?: throw Util.missingProperty("supid", "supid", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ReportEndData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supid")
        stringAdapter.toJson(writer, value_.supid)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the returned text: 21 for the opening part, 13 for ReportEndData
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ReportEndData").append(')')
    }
}
