/*
 * Converts FeatureFlagResponse to and from a JSON object whose only known name is "f". fromJson
 * hands the value of "f" to the FeatureFlag adapter that Moshi supplies and skips every other
 * name. toJson writes "f" back through that same adapter.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureFlagResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeatureFlagResponse>() {
    @OptIn(ExperimentalStdlibApi::class)
    private val options: JsonReader.Options = JsonReader.Options.of("f")

    /**
     * This delegates to whatever FeatureFlag adapter the Moshi instance resolves, so parsing rules
     * for the inner object live there.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val featureFlagAdapter: JsonAdapter<FeatureFlag> = moshi.adapter(FeatureFlag::class.java,
            emptySet(), "featureFlag")

    override fun fromJson(reader: JsonReader): FeatureFlagResponse {
        var featureFlag: FeatureFlag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            @OptIn(ExperimentalStdlibApi::class)
            when (reader.selectName(options)) {
                // If "f" appears twice, the second value replaces the first. An explicit null
                // throws instead of leaving the field empty.
                0 -> featureFlag = featureFlagAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("featureFlag", "f", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When "f" never appeared, featureFlag is still null, and missingProperty throws. An empty
        // object such as {} fails here.
        return FeatureFlagResponse(
                featureFlag = featureFlag ?: throw Util.missingProperty("featureFlag", "f", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: FeatureFlagResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("f")
        featureFlagAdapter.toJson(writer, value.featureFlag)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeatureFlagResponse)"
}
