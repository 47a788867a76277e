/*
 * Converts Category to and from a JSON object whose short keys "t" and "s" map to title and key.
 * fromJson collects both values while looping over the object, then requires both. toJson always
 * writes "t" before "s".
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    /**
     * Index 0 is "t" (title) and 1 is "s" (key); in each Util error, the first argument is the
     * Kotlin property and the second is the JSON name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t", "s")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Category {
        var title: String? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws immediately; unlisted keys fall to the -1
                // branch and are skipped with their values.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "t", reader)

                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "s",
                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after endObject, so an object missing "t" reports title even if "s"
        // is missing too.
        return Category(title = title ?: throw Util.missingProperty("title", "t", reader), key
            = key ?: throw Util.missingProperty("key", "s", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Category?) {
        // Null is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        stringAdapter.toJson(writer, value_.title)
        writer.name("s")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Category").append(')')
    }
}
