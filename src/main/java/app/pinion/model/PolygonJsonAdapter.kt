/*
 * Converts Polygon to and from a JSON object keyed _id, type, coordinates, a and n, passing each
 * value to a Moshi adapter for its type; type and n share one string adapter. Reading fills
 * nullable locals and clears a mask bit for each defaulted property it finds. Type has no default,
 * so it is checked separately, and if it is absent Util.missingProperty throws. When every
 * defaulted key appeared, the ordinary constructor runs. Otherwise a cached, reflected synthetic
 * constructor receives the mask, so each absent property takes its Kotlin default. Writing always
 * emits all five keys in a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PolygonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Polygon>() {

    /*
     *  Define options for the property(s) of the class to be converted.
     */
    private val options = JsonReader.Options.of(
        "_id",
        "type",
        "coordinates",
        "a",
        "n")

    /*
      *  Define an adapter for each of the class properties (variables or fields).
      *  Add additional adapters here if you add more members to your class.
      */
    private val oIdAdapter: JsonAdapter<OId> = moshi.adapter(
        OId::class.java,
        emptySet(),
        "oId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type")

    /**
     * Built as List<List<List<Double>>> with a boxed Double at the innermost level, matching the
     * nested coordinates property.
     */
    private val listOfListOfListOfDoubleAdapter: JsonAdapter<List<List<List<Double>>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType
            )
            )
        ), emptySet(), "coordinates"
    )

    private val polyRegionAdapter: JsonAdapter<PolyRegion> = moshi.adapter(
        PolyRegion::class.java,
        emptySet(),
        "region")

    // Cached synthetic defaults constructor, looked up on first use.
    @Volatile
    private var constructorRef: Constructor<Polygon>? = null

    override fun fromJson(reader: JsonReader): Polygon? {
        var oId: OId? = null
        var type: String? = null
        var coordinates: List<List<List<Double>>>? = null
        var region: PolyRegion? = null
        var name: String? = null
        // Bits follow the constructor parameter positions: 1 for oId, 4 for coordinates, 8 for
        // region and 16 for name. The bit with value 2 belongs to type and is never cleared,
        // because type has no default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    oId = oIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oId",
                        "_id",
                        reader);
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // Type clears no mask bit; whether it was present is judged later only by
                    // whether this local is non-null.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader);
                }
                2 -> {
                    coordinates = listOfListOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coordinates",
                        "coordinates",
                        reader);
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    region = polyRegionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "region",
                        "a",
                        reader);
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "n",
                        reader);
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing 1, 4, 8 and 16 from -1 gives -30, so every defaulted key was read; type can
        // still be missing here and is checked below.
        if (mask0 == -30) {
            return Polygon(
                oId!!,
                type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                ),
                coordinates!!,
                region!!,
                name!!
            )
        }
        else {
            // Example: {"type":"Polygon","coordinates":[]} leaves the mask at -5, so oId, region
            // and name arrive null with their bits set and receive OId(), PolyRegion() and an
            // empty name.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Polygon> = this.constructorRef ?: Polygon :: class.java.getDeclaredConstructor(
                OId::class.java,
                String::class.java,
                List::class.java,
                PolyRegion::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The arguments follow the reflected parameter list: the five properties, then the
            // mask, then null for the marker parameter.
            return localConstructor.newInstance(
                oId,
                type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                ),
                coordinates,
                region,
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Polygon?,
    ) {
        // A null Polygon is refused; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        oIdAdapter.toJson(writer, value.oId)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("coordinates")
        listOfListOfListOfDoubleAdapter.toJson(writer, value.coordinates)

        writer.name("a")
        polyRegionAdapter.toJson(writer, value.region)

        writer.name("n")
        stringAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length of GeneratedJsonAdapter(Polygon): 20 + 1 + 7 + 1.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter").append("(").append("Polygon").append(")") }
}
