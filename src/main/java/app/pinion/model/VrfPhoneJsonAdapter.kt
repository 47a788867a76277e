/*
 * Reads and writes VrfPhone as a JSON object through Moshi, using field adapters fetched once at
 * construction. fromJson collects the five known keys and uses a bit mask to record whether
 * vrfStatus was present. When it was, VrfPhone is built directly. Otherwise the reflective
 * default-argument constructor, cached in constructorRef, lets VrfPhone derive vrfStatus from
 * status. toJson emits the same keys.
 */
package app.pinion.model

import app.pinion.utils.VrfStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class VrfPhoneJsonAdapter(moshi: Moshi) : JsonAdapter<VrfPhone>() {
    /**
     * Key "s" here is the skip date at index 4, not property s, which comes from "status" at index
     * 0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "vrfStatus", "phone", "z", "s")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "s")
    private val vrfStatusAdapter: JsonAdapter<VrfStatus> =
        moshi.adapter(VrfStatus::class.java, emptySet(), "vrfStatus")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phone")
    /**
     * One Date adapter serves both zeit and skip; the Moshi passed in must be able to supply it.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "zeit")

    /**
     * Looked up once on the first object lacking vrfStatus; volatile so the cached value is
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<VrfPhone>? = null

    override fun fromJson(reader: JsonReader): VrfPhone {
        var status: String? = null
        var vrfStatus: VrfStatus? = null
        var phone: String? = null
        var zeit: Date? = null
        var skip: Date? = null
        // Bit 1 (value 2) tracks vrfStatus; while it is set, the constructor uses VrfPhone's
        // declared default for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // A JSON null for status throws immediately; a missing key throws after
                    // endObject.
                    if (status == null) {
                        throw Util.unexpectedNull("s", "status", reader)
                    }
                }
                1 -> {
                    vrfStatus = vrfStatusAdapter.fromJson(reader)
                    if (vrfStatus == null) {
                        throw Util.unexpectedNull("vrfStatus", "vrfStatus", reader)
                    }
                    // -1 and -3 gives -3: only bit 1 is cleared, so VrfPhone receives the parsed
                    // vrfStatus as it is.
                    mask0 = mask0 and -3
                }
                2 -> phone = nullableStringAdapter.fromJson(reader)
                3 -> zeit = nullableDateAdapter.fromJson(reader)
                4 -> skip = nullableDateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"status":"x"} leaves the mask at -1 and takes the else branch, while adding
        // "vrfStatus" gives -3 and the direct call.
        if (mask0 == -3) {
            if (status == null) {
                throw Util.missingProperty("s", "status", reader)
            }
            return VrfPhone(status, vrfStatus as VrfStatus, phone, zeit, skip)
        } else {
            // The parameter types follow VrfPhone's order and end with the int mask and marker;
            // vrfStatus arrives null, so mask -1 makes VrfPhone compute
            // VrfStatus.getVrfStatus(status).
            val constructorRef = this.constructorRef ?:
            VrfPhone::class.java.getDeclaredConstructor(
                String::class.java,
                VrfStatus::class.java,
                String::class.java,
                Date::class.java,
                Date::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
            // Checked after the lookup but before any instance is created, since status has no
            // default.
            if (status == null) {
                throw Util.missingProperty("s", "status", reader)
            }
            return constructorRef.newInstance(status, vrfStatus, phone, zeit, skip, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VrfPhone?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.s)
        writer.name("vrfStatus")
        vrfStatusAdapter.toJson(writer, value_.vrfStatus)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("z")
        nullableDateAdapter.toJson(writer, value_.zeit)
        // skip is written under "s", the key fromJson maps to index 4.
        writer.name("s")
        nullableDateAdapter.toJson(writer, value_.skip)
        writer.endObject()
    }

    /**
     * Capacity 30 equals the length of "GeneratedJsonAdapter(VrfPhone)".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("VrfPhone").append(')')
    }
}
