package app.pinion.model.form.pidsl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Writes any Map inside the answers as a JSON object, each key by its string form (matrix answers
 * key cells by number), so that the PiDSL scripts read them as plain objects.
 */
class MapJsonAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (!Map::class.java.isAssignableFrom(Types.getRawType(type))) return null
        val next = moshi.nextAdapter<Map<*, *>>(this, type, annotations)
        val values = moshi.adapter(Any::class.java)
        return object : JsonAdapter<Map<*, *>>() {
            override fun fromJson(reader: JsonReader): Map<*, *>? = next.fromJson(reader)

            override fun toJson(writer: JsonWriter, value: Map<*, *>?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                writer.beginObject()
                value.forEach { (key, item) ->
                    writer.name(key.toString())
                    values.toJson(writer, item)
                }
                writer.endObject()
            }
        }
    }
}
