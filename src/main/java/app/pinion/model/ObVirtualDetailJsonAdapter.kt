/*
 * Converts ObVirtualDetail to and from JSON: seven OnboardingStatus values under one-letter keys,
 * plus a slug string under its full name. While reading, each recognised key stores its value and
 * clears the bit matching its option index in mask0. When all eight keys are present, the ordinary
 * constructor is called. When any key is missing, the synthetic defaults constructor gets the
 * mask, so the missing properties take their declared defaults. That constructor is looked up by
 * reflection once and cached. Writing always emits all eight keys in the same order.
 */
package app.pinion.model

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
class ObVirtualDetailJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<ObVirtualDetail>() {
    /**
     * Positions 0 to 7 are the bit numbers used in mask0, and slug keeps its full name as its key.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of(
        "e","t","p","r","i","b","w","slug"
    )
    /**
     * Shared by all seven status properties, while stringAdapter serves only slug.
     */
    private val onboardingStatusAdapter: com.squareup.moshi.JsonAdapter<OnboardingStatus> =
        moshi.adapter(OnboardingStatus::class.java, emptySet(), "eta")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slug")

    /**
     * Cached after the first lookup, and volatile so that other threads see the cached value.
     */
    @Volatile private var constructorRef: java.lang.reflect.Constructor<ObVirtualDetail>? = null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ObVirtualDetail? {
        var etaVal: OnboardingStatus? = null
        var ttlVal: OnboardingStatus? = null
        var pointsVal: OnboardingStatus? = null
        var rewardVal: OnboardingStatus? = null
        var instructionsVal: OnboardingStatus? = null
        var buttonsVal: OnboardingStatus? = null
        var welcomeVal: OnboardingStatus? = null
        // Remains null when its key is absent, which the defaults constructor accepts for a
        // property whose mask bit is set.
        var slugVal: String? = null

        // bit i is cleared once field i has been read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Every branch has the same shape: read the value, throw if the JSON holds null,
                // then clear the bit numbered by the branch index.
                0 -> { etaVal = onboardingStatusAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("eta","e",reader); mask0 = mask0 and (1 shl 0).inv() }
                1 -> { ttlVal = onboardingStatusAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("ttl","t",reader); mask0 = mask0 and (1 shl 1).inv() }
                2 -> { pointsVal = onboardingStatusAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("points","p",reader); mask0 = mask0 and (1 shl 2).inv() }
                3 -> { rewardVal = onboardingStatusAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("reward","r",reader); mask0 = mask0 and (1 shl 3).inv() }
                4 -> { instructionsVal = onboardingStatusAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("instructions","i",reader); mask0 = mask0 and (1 shl 4).inv() }
                5 -> { buttonsVal = onboardingStatusAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("buttons","b",reader); mask0 = mask0 and (1 shl 5).inv() }
                6 -> { welcomeVal = onboardingStatusAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("welcome","w",reader); mask0 = mask0 and (1 shl 6).inv() }
                // The slug also rejects an explicit null instead of falling back to its default.
                7 -> { slugVal = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("slug","slug",reader); mask0 = mask0 and (1 shl 7).inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // 0xFFFFFF00 means bits 0 to 7 are all clear, so every key was present.
        if (mask0 == 0xFFFFFF00.toInt()) {
            return ObVirtualDetail(
                eta = etaVal!!, ttl = ttlVal!!, points = pointsVal!!, reward = rewardVal!!,
                instructions = instructionsVal!!, buttons = buttonsVal!!, welcome = welcomeVal!!,
                slug = slugVal!!
            )
        } else {
            // For {"e":…,"slug":…}, mask0 becomes 0xFFFFFF7E. Bits 1 to 6 stay set, so ttl through
            // welcome become Unseen. An empty object leaves mask0 at -1, so every property
            // defaults.
            @Suppress("UNCHECKED_CAST")
            val ctor = constructorRef ?: ObVirtualDetail::class.java.getDeclaredConstructor(
                // ctor params in declaration order
                OnboardingStatus::class.java, OnboardingStatus::class.java,
                OnboardingStatus::class.java, OnboardingStatus::class.java,
                OnboardingStatus::class.java, OnboardingStatus::class.java,
                OnboardingStatus::class.java, String::class.java,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The trailing null fills the marker parameter, and the unread values are passed as
            // null.
            return ctor.newInstance(
                etaVal, ttlVal, pointsVal, rewardVal,
                instructionsVal, buttonsVal, welcomeVal, slugVal,
                mask0, null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: ObVirtualDetail?) {
        // Nullable values need the nullSafe() wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("e"); onboardingStatusAdapter.toJson(writer, value.eta)
        writer.name("t"); onboardingStatusAdapter.toJson(writer, value.ttl)
        writer.name("p"); onboardingStatusAdapter.toJson(writer, value.points)
        writer.name("r"); onboardingStatusAdapter.toJson(writer, value.reward)
        writer.name("i"); onboardingStatusAdapter.toJson(writer, value.instructions)
        writer.name("b"); onboardingStatusAdapter.toJson(writer, value.buttons)
        writer.name("w"); onboardingStatusAdapter.toJson(writer, value.welcome)
        // The slug is always written, even when it equals its default.
        writer.name("slug"); stringAdapter.toJson(writer, value.slug)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ObVirtualDetail)"
}
