/*
 * Converts ConsistencyCheck to and from a JSON object with the keys l and m. Both values are
 * constructor arguments, so presence is tracked only through mask0, with no flags set afterwards.
 * The object is built with the plain constructor when both keys were seen, and otherwise with the
 * cached reflective default-argument constructor.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor


class ConsistencyCheckJsonAdapter(moshi: Moshi) : JsonAdapter<ConsistencyCheck>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("l", "m")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "logic")

    @Volatile
    private var constructorRef: Constructor<ConsistencyCheck>? = null

    override fun fromJson(reader: JsonReader): ConsistencyCheck {
        var logic: String? = null
        var message: String? = null
        // Bit 0 marks logic and bit 1 marks message as still needing their defaults; a bit is
        // cleared when its key is read, even as null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    logic = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unrecognised names and their values are skipped, so extra keys do not fail
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both keys were present. With only m, mask0 = -1 and 0xFFFFFFFD =
        // 0xFFFFFFFD, so bit 0 stays set and logic takes its default.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            ConsistencyCheck(
                logic,
                message
            )
        } else {
            val localConstructor: Constructor<ConsistencyCheck> =
                constructorRef ?: ConsistencyCheck::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(logic, message, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ConsistencyCheck?) {
        // A null ConsistencyCheck throws; wrap the adapter with nullSafe() to write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("l")
        nullableStringAdapter.toJson(writer, value.logic)
        writer.name("m")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ConsistencyCheck"})"
}
