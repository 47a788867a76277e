/*
 * Reads and writes OnboardingScreen as a JSON object with five named properties, passing each
 * value to an adapter obtained from the Moshi instance once at construction. fromJson collects
 * properties into nullable locals in any order and builds the screen only after the object closes,
 * so every property must appear and none may be JSON null. toJson writes all five properties in a
 * fixed order and rejects a null screen.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OnboardingScreenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OnboardingScreen>() {
    /**
     * Positions in this list are the indices selectName returns, so the when branches 0 to 4 in
     * fromJson must stay in step with it; reordering the names without the branches would assign
     * values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "totalSteps",
            "tooltips",
            "welcome",
            "parentClass",
            "parentSlug",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "totalSteps",
        )

    /**
     * Built for a MutableList of OnboardingTooltip, so each element goes through the adapter Moshi
     * supplies for OnboardingTooltip.
     */
    private val mutableListOfOnboardingTooltipAdapter: JsonAdapter<List<OnboardingTooltip>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                OnboardingTooltip::class.java,
            ),
            emptySet(),
            "tooltips",
        )

    private val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> =
        moshi.adapter(
            OnboardingStatus::class.java,
            emptySet(),
            "welcome",
        )

    /**
     * Asks Moshi for an adapter of Class of some subtype of Any; if the Moshi instance cannot
     * supply one, moshi.adapter throws and this adapter cannot be constructed.
     */
    private val classOfNullableAnyAdapter: JsonAdapter<Class<*>> =
        moshi.adapter(
            Types.newParameterizedType(
                Class::class.java,
                Types.subtypeOf(Any::class.java),
            ),
            emptySet(),
            "parentClass",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "parentSlug",
        )

    override fun fromJson(reader: JsonReader): OnboardingScreen {
        var totalSteps: Int? = null
        var tooltips: List<OnboardingTooltip>? = null
        var welcome: OnboardingStatus? = null
        var parentClass: Class<out Any?>? = null
        var parentSlug: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated property name is read again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here with a JsonDataException naming the
                // property and the reader's path; an absent property is caught later, after the
                // object closes.
                0 ->
                    totalSteps =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "totalSteps",
                                "totalSteps",
                                reader,
                            )
                1 ->
                    tooltips =
                        mutableListOfOnboardingTooltipAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "tooltips",
                                "tooltips",
                                reader,
                            )
                2 ->
                    welcome =
                        onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "welcome",
                                "welcome",
                                reader,
                            )
                3 ->
                    parentClass =
                        classOfNullableAnyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "parentClass",
                                "parentClass",
                                reader,
                            )
                4 ->
                    parentSlug =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "parentSlug",
                                "parentSlug",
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
        // Any local still null means its name never appeared in the object; for example, a body
        // with only totalSteps and tooltips fails at welcome, the first missing property checked.
        return OnboardingScreen(
            totalSteps =
                totalSteps ?: throw Util.missingProperty(
                    "totalSteps",
                    "totalSteps",
                    reader,
                ),
            tooltips =
                tooltips ?: throw Util.missingProperty("tooltips", "tooltips", reader),
            welcome = welcome ?: throw Util.missingProperty("welcome", "welcome", reader),
            parentClass =
                parentClass ?: throw Util.missingProperty(
                    "parentClass",
                    "parentClass",
                    reader,
                ),
            parentSlug =
                parentSlug ?: throw Util.missingProperty(
                    "parentSlug",
                    "parentSlug",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OnboardingScreen?,
    ) {
        // Nullable values must go through nullSafe(), which handles null before this method is
        // reached.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // The names written here are the same strings that options matches, so output from toJson
        // reads back through fromJson.
        writer.beginObject()
        writer.name("totalSteps")
        intAdapter.toJson(writer, value_.totalSteps)
        writer.name("tooltips")
        mutableListOfOnboardingTooltipAdapter.toJson(writer, value_.tooltips)
        writer.name("welcome")
        onboardingStatusAdapter.toJson(writer, value_.welcome)
        writer.name("parentClass")
        classOfNullableAnyAdapter.toJson(writer, value_.parentClass)
        writer.name("parentSlug")
        stringAdapter.toJson(writer, value_.parentSlug)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OnboardingScreen)"
}
