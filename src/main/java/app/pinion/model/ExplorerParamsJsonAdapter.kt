/*
 * Converts ExplorerParams to and from a JSON object by mapping each property to a fixed key.
 * Reading walks the object key by key, matches each name against the Options table by index, and
 * dispatches to one of four shared value adapters. Writing emits every key in that same order.
 * Every property is nullable, so no key is required and absent keys simply stay null.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [ExplorerParams], mapping its properties to the short JSON keys.
 */
class ExplorerParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ExplorerParams>() {
    /**
     * Index order here is the contract with the when in fromJson: index 0 is "a" (active) through
     * 11, "poly_id" (polygonId). Inserting or reordering a key shifts every branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("a", "b", "d", "e", "h", "opra", "t", "zl", "c", "s", "ts", "poly_id")

    /**
     * One adapter per value type is looked up once and reused for every key of that type; the Int
     * adapter below serves seven keys.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxAnswersPerUser")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "holdPeriod")

    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
            emptySet(),
            "centerCoords"
        )

    /**
     * Starts every field at null and overwrites it when its key appears, so a repeated key keeps
     * the last value read. For example, {"t":"Map","zz":1} sets title to "Map", skips zz and
     * leaves the other eleven properties null.
     */
    override fun fromJson(reader: JsonReader): ExplorerParams {
        var active: Boolean? = null
        var maxAnswersPerUser: Int? = null
        var redZoneTimeToLiveInSeconds: Int? = null
        var redZoneRadiusInMeters: Int? = null
        var holdPeriod: String? = null
        var operationalRadius: Int? = null
        var title: String? = null
        var redZoneUserLimit: Int? = null
        var centerCoords: List<Double>? = null
        var slots: Int? = null
        var totalSlots: Int? = null
        var polygonId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> maxAnswersPerUser = nullableIntAdapter.fromJson(reader)
                2 -> redZoneTimeToLiveInSeconds = nullableIntAdapter.fromJson(reader)
                3 -> redZoneRadiusInMeters = nullableIntAdapter.fromJson(reader)
                4 -> holdPeriod = nullableStringAdapter.fromJson(reader)
                5 -> operationalRadius = nullableIntAdapter.fromJson(reader)
                6 -> title = nullableStringAdapter.fromJson(reader)
                7 -> redZoneUserLimit = nullableIntAdapter.fromJson(reader)
                8 -> centerCoords = nullableListOfDoubleAdapter.fromJson(reader)
                9 -> slots = nullableIntAdapter.fromJson(reader)
                10 -> totalSlots = nullableIntAdapter.fromJson(reader)
                11 -> polygonId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a name outside options without consuming it. Both
                    // the name and its value must be skipped to keep the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No presence check is made here: a missing key and an explicit JSON null both produce a
        // null property.
        return ExplorerParams(
            active = active,
            maxAnswersPerUser = maxAnswersPerUser,
            redZoneTimeToLiveInSeconds = redZoneTimeToLiveInSeconds,
            redZoneRadiusInMeters = redZoneRadiusInMeters,
            holdPeriod = holdPeriod,
            operationalRadius = operationalRadius,
            title = title,
            redZoneUserLimit = redZoneUserLimit,
            centerCoords = centerCoords,
            slots = slots,
            totalSlots = totalSlots,
            polyId = polygonId
        )
    }

    /**
     * Writes all twelve keys in options order, including null-valued ones. The JsonWriter either
     * emits those as null or drops them, depending on its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ExplorerParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("a")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("b")
        nullableIntAdapter.toJson(writer, value.maxAnswersPerUser)
        writer.name("d")
        nullableIntAdapter.toJson(writer, value.redZoneTimeToLiveInSeconds)
        writer.name("e")
        nullableIntAdapter.toJson(writer, value.redZoneRadiusInMeters)
        writer.name("h")
        nullableStringAdapter.toJson(writer, value.holdPeriod)
        writer.name("opra")
        nullableIntAdapter.toJson(writer, value.operationalRadius)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("zl")
        nullableIntAdapter.toJson(writer, value.redZoneUserLimit)
        writer.name("c")
        nullableListOfDoubleAdapter.toJson(writer, value.centerCoords)
        writer.name("s")
        nullableIntAdapter.toJson(writer, value.slots)
        writer.name("ts")
        nullableIntAdapter.toJson(writer, value.totalSlots)
        writer.name("poly_id")
        nullableStringAdapter.toJson(writer, value.polyId)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ExplorerParams)"
}
