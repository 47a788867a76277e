/*
 * Converts Article to and from a JSON object keyed t and m, in the form Moshi's code generator
 * emits. Reading collects both fields into nullable locals while scanning names, then requires
 * both of them. Writing emits both keys in a fixed order through one shared String adapter.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {
    /**
     * Each name's position here is the number selectName returns, so "t" gives 0 and "m" gives 1.
     * A name that matches neither gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t", "m")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun fromJson(reader: JsonReader): Article {
        reader.beginObject()
        var title: String? = null
        var body: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields in the JSON do
                    // not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A JSON null under t is rejected at once because Article.title is non-null.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "t", reader)
                    }
                }
                1 -> {
                    body = stringAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "m", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is read, so a missing key fails at the end.
        // A repeated key keeps its last value: {"t":"a","t":"b","m":"c"} gives the title b.
        if (title == null) {
            throw Util.missingProperty("title", "t", reader)
        }
        if (body == null) {
            throw Util.missingProperty("body", "m", reader)
        }
        return Article(title, body)
    }

    override fun toJson(writer: JsonWriter, value: Article?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("t")
        stringAdapter.toJson(writer, value.title)
        writer.name("m")
        stringAdapter.toJson(writer, value.body)
        writer.endObject()
    }

    /**
     * The capacity 29 is the exact length of GeneratedJsonAdapter(Article): 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("Article")
        append(')')
    }
}
