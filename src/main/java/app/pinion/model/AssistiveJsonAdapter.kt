/*
 * Reads and writes Assistive as a JSON object with one boolean key. While reading, a bit mask
 * records which constructor parameters were present. If all were present, the plain constructor is
 * called. Otherwise the Kotlin defaults constructor is looked up by reflection once and cached,
 * and the mask is passed to it so absent fields take their declared defaults.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssistiveJsonAdapter(moshi: Moshi) : JsonAdapter<Assistive>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("enforce_allow_galleries_on_vrf")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enforceAllowGalleriesOnVrf")

    /**
     * Volatile, so a constructor cached by one thread is seen by other threads. If two threads
     * race, both look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Assistive>? = null

    override fun fromJson(reader: JsonReader): Assistive {
        reader.beginObject()
        // All bits set means every parameter is still missing. Clearing bit 0 with "and -2" marks
        // the flag as read, which turns -1 into -2.
        var mask0 = -1
        var enforceAllowGalleriesOnVrf: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enforceAllowGalleriesOnVrf = booleanAdapter.fromJson(reader)
                    if (enforceAllowGalleriesOnVrf == null) {
                        throw Util.unexpectedNull("enforceAllowGalleriesOnVrf",
                            "enforce_allow_galleries_on_vrf",
                            reader)
                    }
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the only parameter was read, so the plain constructor is enough.
        // Input {} leaves the mask at -1 and takes the reflective path.
        if (mask0 == -2) {
            return Assistive(enforceAllowGalleriesOnVrf!!)
        }
        // Missing fields fall back to the synthetic defaults constructor
        val localConstructor: Constructor<Assistive> = this.constructorRef ?:
        Assistive::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }

        // A mask of -1 tells the defaults constructor to ignore the passed false and apply the
        // declared default. The final null fills the marker parameter.
        val instance = localConstructor.newInstance(enforceAllowGalleriesOnVrf, mask0, null)
        return instance
    }

    override fun toJson(writer: JsonWriter, value: Assistive?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("enforce_allow_galleries_on_vrf")
        booleanAdapter.toJson(writer, value.enforceAllowGalleriesOnVrf)
        writer.endObject()
    }

    /**
     * The capacity 31 is the exact length of GeneratedJsonAdapter(Assistive): 21 + 9 + 1
     * characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("Assistive")
        append(')')
    }
}
