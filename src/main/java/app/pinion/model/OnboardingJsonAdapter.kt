/*
 * Converts Onboarding to and from a JSON object with the keys "m", "p" and "w", handing each
 * nested value to the adapter Moshi supplies for its type. Onboarding declares no defaults, so
 * fromJson needs every key and calls the plain constructor, while toJson writes all three keys in
 * a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OnboardingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Onboarding>() {
    /**
     * The order fixes the indices that selectName returns: "m" is 0, "p" is 1 and "w" is 2,
     * matching the when branches.
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("m",
            "p",
            "w")

    @JvmField
    public val obMissionsAdapter: JsonAdapter<ObMissions> =
        moshi.adapter(ObMissions::class.java, emptySet(), "onboardingMissions")

    @JvmField
    public val obProfileAdapter: JsonAdapter<ObProfile> =
        moshi.adapter(ObProfile::class.java, emptySet(), "onboardingProfile")

    @JvmField
    public val obWalletAdapter: JsonAdapter<ObWallet> =
        moshi.adapter(ObWallet::class.java, emptySet(), "onboardingWallet")

    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Onboarding").append(')') }

    /**
     * Unknown keys are skipped, a null value fails at once with unexpectedNull, and a repeated key
     * keeps the last value.
     */
    public override fun fromJson(reader: JsonReader): Onboarding {
        var onboardingMissions: ObMissions? = null
        var onboardingProfile: ObProfile? = null
        var onboardingWallet: ObWallet? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> onboardingMissions = obMissionsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onboardingMissions", "m", reader)
                1 -> onboardingProfile = obProfileAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onboardingProfile", "p", reader)
                2 -> onboardingWallet = obWalletAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onboardingWallet", "w", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key can only be detected after the whole object is read, so it is reported
        // here; for example, an object with only "m" and "p" fails on "w".
        return Onboarding(
            onboardingMissions = onboardingMissions ?: throw Util.missingProperty("onboardingMissions", "m", reader),
            onboardingProfile = onboardingProfile ?: throw Util.missingProperty("onboardingProfile", "p", reader),
            onboardingWallet = onboardingWallet ?: throw Util.missingProperty("onboardingWallet", "w", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Onboarding?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each nested object is written by the adapter for its own type, so the wallet goes
        // through whatever ObWallet adapter Moshi resolved.
        writer.beginObject()
        writer.name("m")
        obMissionsAdapter.toJson(writer, value_.onboardingMissions)
        writer.name("p")
        obProfileAdapter.toJson(writer, value_.onboardingProfile)
        writer.name("w")
        obWalletAdapter.toJson(writer, value_.onboardingWallet)
        writer.endObject()
    }
}
