/*
 * Converts ChainMission to and from a JSON object with five keys, handing strings, the int and the
 * nested mission list to adapters obtained from the shared Moshi instance. fromJson fills one
 * nullable local per key while looping over the object, then builds the result once all five have
 * been seen. toJson writes the keys in the same fixed order as the options.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChainMissionJsonAdapter(moshi: Moshi) : JsonAdapter<ChainMission>() {
    /**
     * The position of each name is the index that selectName returns: 0 title, 1 card_color, 2
     * total_pay, 3 total_g, 4 missions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "card_color",
        "total_pay", "total_g", "missions")

    /**
     * A single String adapter serves all three text fields; the last argument only names the
     * property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalPoints")

    /**
     * The element type is built at runtime as List<Mission>, so the whole nested array, including
     * each Mission object, is read by whatever adapter Moshi resolves for Mission.
     */
    private val listOfMissionAdapter: JsonAdapter<List<Mission>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Mission::class.java), emptySet(), "missions")

    override fun fromJson(reader: JsonReader): ChainMission {
        var title: String? = null
        var cardColor: String? = null
        var totalPay: String? = null
        var totalPoints: Int? = null
        var missions: List<Mission>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)

                1 -> cardColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardColor",
                        "card_color", reader)

                2 -> totalPay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPay",
                        "total_pay", reader)

                // total_g is read as an Int through Moshi's built-in adapter, so a fractional or
                // out-of-range number fails here.
                3 -> totalPoints = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalPoints", "total_g", reader)

                4 -> missions = listOfMissionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("missions", "missions", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run in argument order, so if both title and total_g are absent,
        // only title is reported.
        return ChainMission(title = title ?: throw Util.missingProperty("title", "title", reader),
            cardColor = cardColor ?: throw Util.missingProperty("cardColor", "card_color", reader),
            totalPay = totalPay ?: throw Util.missingProperty("totalPay", "total_pay", reader), totalPoints
            = totalPoints ?: throw Util.missingProperty("totalPoints", "total_g", reader), missions
            = missions ?: throw Util.missingProperty("missions", "missions", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChainMission?) {
        // Null is refused instead of being emitted as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("card_color")
        stringAdapter.toJson(writer, value_.cardColor)
        writer.name("total_pay")
        stringAdapter.toJson(writer, value_.totalPay)
        writer.name("total_g")
        intAdapter.toJson(writer, value_.totalPoints)
        writer.name("missions")
        listOfMissionAdapter.toJson(writer, value_.missions)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ChainMission").append(')')
    }
}
