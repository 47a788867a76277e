/*
 * Reads and writes VrfDocs as JSON with Moshi, mapping the keys status, vrfStatus, cpf, doctype,
 * z, fullname and birth onto the constructor parameters. fromJson gathers values into locals and
 * tracks in a bit mask whether vrfStatus was supplied. It then either calls the constructor
 * directly or goes through the Kotlin defaults constructor, so that vrfStatus is derived from
 * status. toJson writes every key, vrfStatus included, so its own output reads back through the
 * direct path.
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

class VrfDocsJsonAdapter(moshi: Moshi) : JsonAdapter<VrfDocs>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "vrfStatus",
        "cpf",
        "doctype",
        "z",
        "fullname",
        "birth"
    )

    /**
     * Non-null and used only for status; the four optional string fields share
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "s")

    private val vrfStatusAdapter: JsonAdapter<VrfStatus> =
        moshi.adapter(VrfStatus::class.java, emptySet(), "vrfStatus")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cpf")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "zeit")

    @Volatile
    private var constructorRef: Constructor<VrfDocs>? = null

    override fun fromJson(reader: JsonReader): VrfDocs? {
        var status: String? = null
        var vrfStatus: VrfStatus? = null
        var cpf: String? = null
        var documentType: String? = null
        var zeit: Date? = null
        var fullName: String? = null
        var birthday: String? = null

        reader.beginObject()
        // Each set bit marks a constructor parameter that should take its default; starting at -1
        // marks all of them, and only bit 1 (vrfStatus, the second parameter) is ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for status throws at once, while a missing status is only reported
                // after the object ends.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "s",
                    "status",
                    reader
                )
                1 -> {
                    vrfStatus = vrfStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vrfStatus",
                        "vrfStatus",
                        reader
                    )
                    // vrfStatus = 1
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> cpf = nullableStringAdapter.fromJson(reader)
                3 -> documentType = nullableStringAdapter.fromJson(reader)
                4 -> {
                    zeit = nullableDateAdapter.fromJson(reader)
                }
                5 -> fullName = nullableStringAdapter.fromJson(reader)
                6 -> birthday = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input with status and vrfStatus leaves mask0 at 0xfffffffd and takes this
        // branch; input with only status keeps mask0 at -1 and takes the reflective one, whose
        // parameter list is the seven properties plus the int mask and marker type Kotlin adds to
        // a defaults constructor.
        return if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            VrfDocs(
                status ?: throw Util.missingProperty("s", "status", reader),
                vrfStatus as VrfStatus,
                cpf,
                documentType,
                zeit,
                fullName,
                birthday,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VrfDocs> = this.constructorRef ?:
                VrfDocs::class.java.getDeclaredConstructor(String::class.java, VrfStatus::class.java, String::class.java,
                    String::class.java, Date::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // vrfStatus may be null here; with bit 1 set the constructor ignores it and computes
            // VrfStatus.getVrfStatus(status) instead.
            localConstructor.newInstance(
                status ?: throw Util.missingProperty("s", "status", reader),
                vrfStatus,
                cpf,
                documentType,
                zeit,
                fullName,
                birthday,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VrfDocs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.s)
        writer.name("vrfStatus")
        vrfStatusAdapter.toJson(writer, value.vrfStatus)
        writer.name("cpf")
        nullableStringAdapter.toJson(writer, value.cpf)
        writer.name("doctype")
        nullableStringAdapter.toJson(writer, value.documentType)
        writer.name("z")
        nullableDateAdapter.toJson(writer, value.zeit)
        writer.name("fullname")
        nullableStringAdapter.toJson(writer, value.fullName)
        writer.name("birth")
        nullableStringAdapter.toJson(writer, value.birthday)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "VrfDocs" + ")")
    }
}
