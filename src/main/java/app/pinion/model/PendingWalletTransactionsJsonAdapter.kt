/*
 * Converts PendingWalletTransactions to and from JSON objects with the keys type, name, amount and
 * id through Moshi. fromJson reads keys in any order into local variables, then builds the value
 * once the object closes, throwing if type, amount or id was absent or JSON null. toJson writes
 * all four keys in a fixed order. Both string adapters come from the Moshi instance given to the
 * constructor, and only name goes through the nullable one.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PendingWalletTransactionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PendingWalletTransactions>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so reordering this
     * list alone sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "amount", "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PendingWalletTransactions").append(')')
    }

    /**
     * Duplicate keys overwrite earlier values; the last one read wins.
     */
    override fun fromJson(reader: JsonReader): PendingWalletTransactions {
        var type: String? = null
        var name: String? = null
        var amount: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null value is rejected here, while an
                    // absent key is caught only at construction below.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                // name is never checked, so an absent key and a JSON null both leave it null.
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> {
                    amount = stringAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                3 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                -1 -> {
                    // Both the name and its value must be consumed so that the reader is
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"type":"t","id":"1"} reads cleanly but throws here because amount was
        // never set.
        return PendingWalletTransactions(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            name = name,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * A null value is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PendingWalletTransactions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
