/*
 * Converts PolyRegion to and from a JSON object with the string keys c and t, using one Moshi
 * string adapter for both. Reading clears one mask bit for each key it sees. When both keys
 * arrived, the ordinary constructor runs. Otherwise a reflected synthetic constructor gets the
 * mask, so that each missing key falls back to its Kotlin default. Writing always emits both keys,
 * c first.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PolyRegionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PolyRegion>() {

    /*
     *  Define options for the property(s) of the class to be converted.
     */
    private val options = JsonReader.Options.of(
        "c",
        "t"
    )

    /*
      *  Define an adapter for each of the class properties (variables or fields).
      *  Add additional adapters here if you add more members to your class.
      */

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "c"
    )

    // Cached synthetic defaults constructor, looked up on first use.
    @Volatile
    private var constructorRef: Constructor<PolyRegion>? = null

    override fun fromJson(reader: JsonReader): PolyRegion? {
        var c: String? = null
        var t: String? = null
        // Bit 0 tracks c and bit 1 tracks t; a bit still set means the value is absent and the
        // default should be used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either key throws the Util.unexpectedNull
                    // exception instead of falling back to the default.
                    c = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "c",
                        "c",
                        reader
                    );
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    t = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "t",
                        "t",
                        reader
                    );
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 and 1 cleared is -4, so here both keys were present and both locals are
        // non-null.
        if (mask0 == -4) {
            return PolyRegion(
                c!!,
                t!!
            )
        } else {
            // Example: {"c":"x"} leaves the mask at -2, so t arrives here as null with bit 1 set
            // and receives the default empty string. The reflective lookup runs only while the
            // cached field is still null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PolyRegion> = this.constructorRef ?: PolyRegion::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            return localConstructor.newInstance(
                c,
                t,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PolyRegion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("c")
        stringAdapter.toJson(writer, value.c)

        writer.name("t")
        stringAdapter.toJson(writer, value.t)

        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter").append("(").append("PolyRegion").append(")") }
}
