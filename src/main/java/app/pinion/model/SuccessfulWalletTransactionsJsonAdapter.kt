/*
 * Converts SuccessfulWalletTransactions to and from JSON objects with the keys id, name, type,
 * amount and at. fromJson collects the fields in any order, skips unknown keys, and builds the
 * value after the object closes, throwing if any field other than name is absent or JSON null.
 * toJson writes the five keys in a fixed order. The Date conversion is delegated to whatever
 * adapter the given Moshi instance supplies for Date, so the format of at depends on that adapter.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.Date

class SuccessfulWalletTransactionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuccessfulWalletTransactions>() {
    /**
     * Index order 0 to 4 must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "amount",
            "at")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Resolved once at construction, so the Moshi passed in must be able to provide a Date
     * adapter.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "at")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SuccessfulWalletTransactions").append(')')
    }

    /**
     * Duplicate keys overwrite; the last value read for a key is kept.
     */
    override fun fromJson(reader: JsonReader): SuccessfulWalletTransactions {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var amount: String? = null
        var at: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                // Only name is read without a null check.
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                3 -> {
                    amount = stringAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                4 -> {
                    // What a valid at value looks like in JSON is decided by dateAdapter, not
                    // here.
                    at = dateAdapter.fromJson(reader)
                    if (at == null) {
                        throw Util.unexpectedNull("at", "at", reader)
                    }
                }
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned for the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after the whole object is read; for example, an
        // object without at fails on that field even if every other field is valid.
        return SuccessfulWalletTransactions(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            at = at ?: throw Util.missingProperty("at", "at", reader)
        )
    }

    /**
     * A null value is refused. The name field may be null and is passed to the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: SuccessfulWalletTransactions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("at")
        dateAdapter.toJson(writer, value.at)
        writer.endObject()
    }
}
