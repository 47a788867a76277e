/*
 * Converts ExplorerPolygon to and from JSON under the keys c, l and n, delegating the centroid
 * list, the Polygon and the name to adapters obtained from the Moshi instance. Unlike the nullable
 * fields of ExplorerParams, each property here is required. Reading fails on an explicit null as
 * soon as it is read, and on an absent key once the object ends.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExplorerPolygonJsonAdapter(moshi: Moshi) : JsonAdapter<ExplorerPolygon>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("c", "l", "n")

    private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
            emptySet(),
            "centroid"
        )

    private val polygonAdapter: JsonAdapter<Polygon> =
        moshi.adapter(Polygon::class.java, emptySet(), "polygon")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): ExplorerPolygon {
        var centroid: List<Double>? = null
        var polygon: Polygon? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails immediately at this key, before later keys are read; for
                // example, {"c":null} throws even if l and n follow.
                0 -> centroid = listOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centroid", "c", reader)
                1 -> polygon = polygonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("polygon", "l", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "n", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is only detected after endObject, so unknown keys are skipped first. The first
        // missing property in c, l, n order is the one reported.
        return ExplorerPolygon(
            centroid = centroid ?: throw Util.missingProperty("centroid", "c", reader),
            polygon = polygon ?: throw Util.missingProperty("polygon", "l", reader),
            name = name ?: throw Util.missingProperty("name", "n", reader)
        )
    }

    /**
     * A null value throws here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ExplorerPolygon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("c")
        listOfDoubleAdapter.toJson(writer, value.centroid)
        writer.name("l")
        polygonAdapter.toJson(writer, value.polygon)
        writer.name("n")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ExplorerPolygon)"
}
