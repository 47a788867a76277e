/*
 * Converts UserAnswerStatistics to and from a JSON object whose six keys are all required
 * integers. Reading matches each key by its index in a fixed options table and keeps each count in
 * a nullable local until the object closes. Only then does it build the instance, so any absent
 * key fails the whole read. Writing emits the same six keys in the same order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserAnswerStatisticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAnswerStatistics>() {
    /**
     * The index of each key here is the branch number in fromJson's when, so reordering this list
     * means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("p", "a", "e", "ab", "r", "n")

    /**
     * One shared Int adapter reads and writes all six counts.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "a1pending")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserAnswerStatistics").append(')')
    }

    override fun fromJson(reader: JsonReader): UserAnswerStatistics {
        var a1pending: Int? = null
        var a2approved: Int? = null
        var a3expired: Int? = null
        var a4aborted: Int? = null
        var a5rejected: Int? = null
        var a6engaged: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the list; an
            // explicit JSON null for any known key throws rather than leaving the count unset.
            when (reader.selectName(options)) {
                0 -> a1pending = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("a1pending", "p", reader)
                1 -> a2approved = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("a2approved", "a", reader)
                2 -> a3expired = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("a3expired", "e", reader)
                3 -> a4aborted = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("a4aborted", "ab", reader)
                4 -> a5rejected = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("a5rejected", "r", reader)
                5 -> a6engaged = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("a6engaged", "n", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws a missing-property error
        // naming both the Kotlin property and the JSON key.
        return UserAnswerStatistics(
            a1pending = a1pending ?: throw Util.missingProperty("a1pending", "p", reader),
            a2approved = a2approved ?: throw Util.missingProperty("a2approved", "a", reader),
            a3expired = a3expired ?: throw Util.missingProperty("a3expired", "e", reader),
            a4aborted = a4aborted ?: throw Util.missingProperty("a4aborted", "ab", reader),
            a5rejected = a5rejected ?: throw Util.missingProperty("a5rejected", "r", reader),
            a6engaged = a6engaged ?: throw Util.missingProperty("a6engaged", "n", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserAnswerStatistics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including zero counts, so the object has all six keys.
        writer.beginObject()
        writer.name("p")
        intAdapter.toJson(writer, value.a1pending)
        writer.name("a")
        intAdapter.toJson(writer, value.a2approved)
        writer.name("e")
        intAdapter.toJson(writer, value.a3expired)
        writer.name("ab")
        intAdapter.toJson(writer, value.a4aborted)
        writer.name("r")
        intAdapter.toJson(writer, value.a5rejected)
        writer.name("n")
        intAdapter.toJson(writer, value.a6engaged)
        writer.endObject()
    }
}
