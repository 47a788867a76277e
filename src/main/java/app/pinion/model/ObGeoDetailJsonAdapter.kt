/*
 * Converts ObGeoDetail to and from JSON with Moshi, using single-letter keys for the statuses and
 * "slug" for the slug. fromJson accepts keys in any order, skips unknown ones, rejects explicit
 * nulls, and records in a bitmask which fields it has seen. If all nine appeared it calls the
 * constructor directly; otherwise it invokes the Kotlin defaults constructor by reflection so that
 * absent fields take their declared defaults. toJson writes all nine keys in a fixed order, and
 * the reflected constructor is cached in a volatile field shared across calls.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ObGeoDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ObGeoDetail>() {

    /**
     * selectName returns the position of a name in this list, so the case numbers 0 to 8 in
     * fromJson and the mask bits depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("e", "t", "d", "p", "r", "i", "b", "w", "slug")

    /**
     * One adapter serves all eight status fields, because they share the same type.
     */
    private val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> =
        moshi.adapter(OnboardingStatus::class.java, emptySet(), "eta")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "slug")

    /**
     * Set on the first read that misses a field; volatile makes the stored reference visible to
     * other threads, and two threads racing here just look up the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<ObGeoDetail>? = null

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ObGeoDetail").append(')')
        }

    override fun fromJson(reader: JsonReader): ObGeoDetail = reader.run {
        var eta: OnboardingStatus? = null
        var ttl: OnboardingStatus? = null
        var distance: OnboardingStatus? = null
        var points: OnboardingStatus? = null
        var reward: OnboardingStatus? = null
        var instructions: OnboardingStatus? = null
        var buttons: OnboardingStatus? = null
        var welcome: OnboardingStatus? = null
        var slug: String? = null
        // Starts with every bit set; reading a field clears its bit (eta is bit 0 through slug bit
        // 8), and the bits still set tell the defaults constructor which parameters to fill from
        // defaults.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            // A result of -1 means the name is not in options.
            when (selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to Unseen; only a
                    // missing key gets the default.
                    eta = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eta", "e", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    ttl = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ttl", "t", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    distance = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("distance", "d", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    points = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("points", "p", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    reward = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reward", "r", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    instructions = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("instructions", "i", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    buttons = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("buttons", "b", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    welcome = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("welcome", "w", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    slug = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        endObject()
        // -0x200 equals -1 with the low nine bits cleared, meaning every field was read. For
        // example, reading only "e" and "slug" leaves mask0 = -1 & ~0x1 & ~0x100 = -0x102, so the
        // reflective path is taken.
        if (mask0 == -0x200) {
            // All parameters with defaults are set, invoke the constructor directly
            ObGeoDetail(
                eta = eta as OnboardingStatus,
                ttl = ttl as OnboardingStatus,
                distance = distance as OnboardingStatus,
                points = points as OnboardingStatus,
                reward = reward as OnboardingStatus,
                instructions = instructions as OnboardingStatus,
                buttons = buttons as OnboardingStatus,
                welcome = welcome as OnboardingStatus,
                slug = slug as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ObGeoDetail> = constructorRef
                ?: ObGeoDetail::class.java.getDeclaredConstructor(
                    OnboardingStatus::class.java,
                    OnboardingStatus::class.java,
                    OnboardingStatus::class.java,
                    OnboardingStatus::class.java,
                    OnboardingStatus::class.java,
                    OnboardingStatus::class.java,
                    OnboardingStatus::class.java,
                    OnboardingStatus::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // Fields that were never read are passed as null, and mask0 tells the constructor to
            // substitute their defaults; the final null fills the marker parameter.
            localConstructor.newInstance(eta, ttl, distance, points, reward, instructions, buttons,
                    welcome, slug, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ObGeoDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including those still at their defaults, so the output always
        // holds all nine keys, and reading it back takes the direct constructor path.
        writer.beginObject()
        writer.name("e")
        onboardingStatusAdapter.toJson(writer, value_.eta)
        writer.name("t")
        onboardingStatusAdapter.toJson(writer, value_.ttl)
        writer.name("d")
        onboardingStatusAdapter.toJson(writer, value_.distance)
        writer.name("p")
        onboardingStatusAdapter.toJson(writer, value_.points)
        writer.name("r")
        onboardingStatusAdapter.toJson(writer, value_.reward)
        writer.name("i")
        onboardingStatusAdapter.toJson(writer, value_.instructions)
        writer.name("b")
        onboardingStatusAdapter.toJson(writer, value_.buttons)
        writer.name("w")
        onboardingStatusAdapter.toJson(writer, value_.welcome)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }
}
