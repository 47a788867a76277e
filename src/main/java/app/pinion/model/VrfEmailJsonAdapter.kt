/*
 * Reads and writes VrfEmail as a JSON object through Moshi, using field adapters fetched once from
 * the Moshi instance at construction. fromJson gathers the five known keys into locals and records
 * in a bit mask whether vrfStatus was supplied. It then builds VrfEmail directly, or through
 * Kotlin's default-argument constructor, which is found by reflection and cached in
 * constructorRef. toJson writes the same five keys back, with property s under "status" and zeit
 * under "z".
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

class VrfEmailJsonAdapter(moshi: Moshi) : JsonAdapter<VrfEmail>() {
    /**
     * selectName returns the index in this list: status 0, vrfStatus 1, email 2, z 3, token 4.
     * Reordering it means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "vrfStatus", "email", "z", "token")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "s")
    private val vrfStatusAdapter: JsonAdapter<VrfStatus> =
        moshi.adapter(VrfStatus::class.java, emptySet(), "vrfStatus")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")
    /**
     * Moshi's built-in adapters do not cover java.util.Date, so the Moshi passed in must supply
     * one or this lookup fails.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "zeit")

    /**
     * Filled on first use of the default-argument path and reused afterwards; volatile so other
     * threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VrfEmail>? = null

    override fun fromJson(reader: JsonReader): VrfEmail {
        var status: String? = null
        var vrfStatus: VrfStatus? = null
        var email: String? = null
        var zeit: Date? = null
        var token: String? = null
        // All bits set means every defaulted parameter takes its default; bit 1 (value 2) stands
        // for vrfStatus, parameter index 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so its last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // An explicit JSON null for status is rejected here; an absent key is caught
                    // only after the loop.
                    if (status == null) {
                        throw Util.unexpectedNull("s", "status", reader)
                    }
                }
                1 -> {
                    vrfStatus = vrfStatusAdapter.fromJson(reader)
                    if (vrfStatus == null) {
                        throw Util.unexpectedNull("vrfStatus", "vrfStatus", reader)
                    }
                    // -1 and -3 clears bit 1, leaving -3 (binary ...11111101), which marks
                    // vrfStatus as read, so no default is needed.
                    mask0 = mask0 and -3
                }
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> zeit = nullableDateAdapter.fromJson(reader)
                4 -> token = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The mask equals -3 only when vrfStatus arrived non-null, which is why the cast below
        // cannot fail; otherwise it is still -1.
        if (mask0 == -3) {
            if (status == null) {
                throw Util.missingProperty("s", "status", reader)
            }
            return VrfEmail(status, vrfStatus as VrfStatus, email, zeit, token)
        } else {
            // The types list VrfEmail's five parameters in order, then the int mask and the marker
            // class; with mask -1 VrfEmail fills vrfStatus from its declared default.
            val localConstructor: Constructor<VrfEmail> = this.constructorRef ?: VrfEmail::class.java.getDeclaredConstructor(
                String::class.java, VrfStatus::class.java, String::class.java, Date::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // status has no default, so a missing key throws on this path as well.
            if (status == null) {
                throw Util.missingProperty("s", "status", reader)
            }

            return localConstructor.newInstance(
                status, vrfStatus, email, zeit, token,
                mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VrfEmail?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("status")
        // Property s goes under "status", the key fromJson reads it from.
        stringAdapter.toJson(writer, value_.s)
        writer.name("vrfStatus")
        vrfStatusAdapter.toJson(writer, value_.vrfStatus)
        writer.name("email")
        // Whether null entries appear in the output depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("z")
        nullableDateAdapter.toJson(writer, value_.zeit)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    /**
     * Capacity 30 is the exact length of "GeneratedJsonAdapter(VrfEmail)".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("VrfEmail").append(')')
    }
}
