/*
 * Converts Ranking to and from JSON for Moshi, with its_me mapped to itsMe. fromJson reads the
 * three keys in any order into nullable locals and builds the Ranking only after the object
 * closes, throwing if any key is missing or null. toJson writes all three keys every time.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RankingJsonAdapter(moshi: Moshi) : JsonAdapter<Ranking>() {
    val options: JsonReader.Options = JsonReader.Options.of("name", "score", "its_me")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Primitive double and boolean types match the non-null score and itsMe fields, so a JSON null
     * for either ends in an exception rather than a value.
     */
    val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "score")

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "itsMe")

    override fun fromJson(reader: JsonReader): Ranking {
        reader.beginObject()
        var name: String? = null
        var score: Double? = null
        var itsMe: Boolean? = null
        while (reader.hasNext()) {
            // Index 0 is name, 1 is score and 2 is its_me, following the Options list; -1 means
            // any other key.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                2 -> itsMe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itsMe", "its_me", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"name":"a","score":2.5} the loop ends with itsMe unset, so missingProperty
        // throws for its_me.
        return Ranking(name ?: throw Util.missingProperty("name", "name", reader), score ?: throw Util.missingProperty("score", "score", reader), itsMe ?: throw Util.missingProperty("itsMe", "its_me", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Ranking?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("its_me")
        booleanAdapter.toJson(writer, value_.itsMe)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Ranking").append(')')
    }
}
