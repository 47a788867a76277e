/*
 * Converts ProfileDataPoints to and from JSON for Moshi, mapping the key max_options to
 * maxOptions. fromJson puts each key into a local nullable variable and builds the object only
 * after the JSON object closes, so required fields are checked once all keys are read. toJson
 * writes all five keys in a fixed order, with one delegate adapter per field type.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProfileDataPointsJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileDataPoints>() {
    /**
     * The key order here fixes the indexes that selectName returns and that the when branches in
     * fromJson expect: name is 0 and max_options is 4.
     */
    val options: JsonReader.Options = JsonReader.Options.of("name", "title", "options", "exclusive", "max_options")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "exclusive")

    /**
     * The boxed Integer type lets a JSON null decode to a null maxOptions instead of failing.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "maxOptions")

    override fun fromJson(reader: JsonReader): ProfileDataPoints {
        reader.beginObject()
        var name: String? = null
        var title: String? = null
        var options: List<String>? = null
        var exclusive: String? = null
        var maxOptions: Int? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit null for name, title or
            // options throws at once, but for exclusive or max_options it counts the same as a
            // missing key.
            when (reader.selectName(this.options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> options = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
                3 -> exclusive = nullableStringAdapter.fromJson(reader)
                4 -> maxOptions = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws here, after the whole object has been read.
        return ProfileDataPoints(name ?: throw Util.missingProperty("name", "name", reader), title ?: throw Util.missingProperty("title", "title", reader), options ?: throw Util.missingProperty("options_", "options", reader), exclusive, maxOptions)
    }

    override fun toJson(writer: JsonWriter, value_: ProfileDataPoints?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("options")
        listOfStringAdapter.toJson(writer, value_.options)
        // Null exclusive or maxOptions values still go to the writer; whether the key then appears
        // as null or is left out depends on the writer's serializeNulls setting.
        writer.name("exclusive")
        nullableStringAdapter.toJson(writer, value_.exclusive)
        writer.name("max_options")
        nullableIntAdapter.toJson(writer, value_.maxOptions)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ProfileDataPoints").append(')')
    }
}
