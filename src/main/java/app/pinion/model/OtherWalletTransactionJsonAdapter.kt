/*
 * Converts OtherWalletTransaction to and from a JSON object with Moshi. fromJson collects each
 * known key into a local variable, skips unknown keys, and builds the object only after the whole
 * object has been read. toJson always writes all five keys in a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class OtherWalletTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<OtherWalletTransaction>() {
    /**
     * The order of these names fixes the indexes that selectName returns, so the when branches
     * below must use the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "type", "amount", "at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "at")

    override fun fromJson(reader: JsonReader): OtherWalletTransaction {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var amount: String? = null
        var at: Date? = null
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped. A key that appears
            // twice overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                // Name accepts an explicit JSON null. The other keys throw unexpectedNull as soon
                // as their value is null.
                1 -> name = this.nullableStringAdapter.fromJson(reader)
                2 -> type = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> amount = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                4 -> at = this.dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("at", "at", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here with missingProperty. For example, {"id":"a","x":1}
        // skips x and then throws for type. A missing name just stays null.
        return OtherWalletTransaction(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            at = at ?: throw Util.missingProperty("at", "at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OtherWalletTransaction?) {
        // A null value is refused, so a caller that needs null support has to wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("name")
        // A null name is written as an explicit JSON null rather than being left out.
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("amount")
        this.stringAdapter.toJson(writer, value.amount)
        writer.name("at")
        this.dateAdapter.toJson(writer, value.at)
        writer.endObject()
    }

    /**
     * The capacity of 44 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 22 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("OtherWalletTransaction")
        append(')')
    }
}
