/*
 * Reads and writes OnboardingTooltip as a JSON object of five named properties, using three
 * adapters taken from Moshi at construction. fromJson accepts the properties in any order and
 * skips unknown names, but throws unless each of the five appears with a non-null value. toJson
 * emits the five names in a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardingTooltipJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OnboardingTooltip>() {
    /**
     * Indices in this list are what selectName returns and must match the when branches in
     * fromJson, e.g. "status" is index 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "key",
            "step",
            "status",
            "ackSlug",
            "stringResKey",
        )

    /**
     * One String adapter serves key, ackSlug and stringResKey.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "key",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "step",
        )

    private val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> =
        moshi.adapter(
            OnboardingStatus::class.java,
            emptySet(),
            "status",
        )

    override fun fromJson(reader: JsonReader): OnboardingTooltip {
        var key: String? = null
        var step: Int? = null
        var status: OnboardingStatus? = null
        var ackSlug: String? = null
        var stringResKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a name appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 ->
                    key =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "key",
                                "key",
                                reader,
                            )
                1 ->
                    step =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "step",
                                "step",
                                reader,
                            )
                // A JSON null for status throws a JsonDataException naming the property and path;
                // a string outside the enum's @Json names fails inside the enum adapter instead.
                2 ->
                    status =
                        onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "status",
                                "status",
                                reader,
                            )
                3 ->
                    ackSlug =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "ackSlug",
                                "ackSlug",
                                reader,
                            )
                4 ->
                    stringResKey =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "stringResKey",
                                "stringResKey",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A property absent from the object leaves its local null, so Util.missingProperty throws;
        // e.g. {"key":"a","step":1} fails at status.
        return OnboardingTooltip(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            step = step ?: throw Util.missingProperty("step", "step", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            ackSlug = ackSlug ?: throw Util.missingProperty("ackSlug", "ackSlug", reader),
            stringResKey =
                stringResKey ?: throw Util.missingProperty(
                    "stringResKey",
                    "stringResKey",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OnboardingTooltip?,
    ) {
        // The writer is left untouched when this throws, because the check comes before
        // beginObject.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // The names written here are the same strings fromJson matches, so output from toJson
        // reads back through fromJson.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("step")
        intAdapter.toJson(writer, value_.step)
        writer.name("status")
        onboardingStatusAdapter.toJson(writer, value_.status)
        writer.name("ackSlug")
        stringAdapter.toJson(writer, value_.ackSlug)
        writer.name("stringResKey")
        stringAdapter.toJson(writer, value_.stringResKey)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OnboardingTooltip)"
}
