/*
 * Converts ChainMissionsList to and from a JSON object whose single key "missions" holds an array
 * of chain missions. fromJson skips every other key, requires "missions" to be present and
 * non-null, and hands the array to a List<ChainMission> adapter from Moshi. toJson writes only
 * that key.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChainMissionsListJsonAdapter(moshi: Moshi) : JsonAdapter<ChainMissionsList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("missions")

    /**
     * The list type is built at runtime, so each element goes through the adapter Moshi resolves
     * for ChainMission.
     */
    private val mutableListOfChainMissionAdapter: JsonAdapter<List<ChainMission>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ChainMission::class.java), emptySet(), "chainMissions")

    override fun fromJson(reader: JsonReader): ChainMissionsList {
        var chainMissions: List<ChainMission>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> chainMissions = mutableListOfChainMissionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chainMissions", "missions", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "missions" key throws here; an empty array is accepted and gives an
        // empty list.
        return ChainMissionsList(chainMissions = chainMissions ?:
                throw Util.missingProperty("chainMissions", "missions", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChainMissionsList?) {
        // Null is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("missions")
        mutableListOfChainMissionAdapter.toJson(writer, value_.chainMissions)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ChainMissionsList").append(')')
    }
}
