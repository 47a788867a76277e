/*
 * Converts ObProfile to and from a JSON object whose four OnboardingStatus properties use the
 * one-letter keys c, l, r and s. fromJson reads keys in any order and records the ones it sees by
 * clearing bits in a mask. If all four keys were read, it calls the ordinary constructor.
 * Otherwise it passes the mask to Kotlin's synthetic defaults constructor, which it finds by
 * reflection once and caches in constructorRef. toJson always writes all four keys in a fixed
 * order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
class ObProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ObProfile>() {
    /**
     * The index of each key here is both its case in fromJson and the bit it clears in mask0, so
     * reordering the keys means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("c", "l", "r", "s")
    /**
     * One adapter serves all four properties because they share a type.
     */
    private val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> =
        moshi.adapter(OnboardingStatus::class.java, emptySet(), "cards")

    /**
     * Set after the first reflective lookup and reused afterwards. Because it is volatile, other
     * threads see the stored value; concurrent first calls may each do the lookup.
     */
    @Volatile private var constructorRef: Constructor<ObProfile>? = null

    override fun fromJson(reader: JsonReader): ObProfile? {
        // Each value stays null until its key appears, and the defaults constructor receives null
        // for any key that was never read.
        var cardsVal: OnboardingStatus? = null
        var levelVal: OnboardingStatus? = null
        var rankingVal: OnboardingStatus? = null
        var settingsVal: OnboardingStatus? = null
        var mask0 = -1   // bit i is cleared once field i has been read

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    cardsVal =
                        onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cards", "c", reader)
                    // If a key repeats, the later value wins and the bit is already clear.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    levelVal =
                        onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("level", "l", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    rankingVal =
                        onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ranking", "r", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    settingsVal =
                        onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("settings", "s", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()


        // 0xFFFFFFF0 means the low four bits are all clear, so every key was read and none of the
        // !! below can fail.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return ObProfile(
                cards = cardsVal!!,
                level = levelVal!!,
                ranking = rankingVal!!,
                settings = settingsVal!!,
            )
        } else {
            // For example, if only c and s are read, mask0 is 0xFFFFFFF6. Bits 1 and 2 stay set,
            // so level and ranking take their declared defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?: ObProfile::class.java
                    .getDeclaredConstructor(
                        OnboardingStatus::class.java,  // cards
                        OnboardingStatus::class.java,  // level
                        OnboardingStatus::class.java,  // ranking
                        OnboardingStatus::class.java,  // settings
                        Int::class.javaPrimitiveType,  // mask
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

            // Unread fields go in as null, and the final argument for the marker parameter is
            // null.
            return localConstructor.newInstance(
                cardsVal,
                levelVal,
                rankingVal,
                settingsVal,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ObProfile?,
    ) {
        // To write a null value, the caller must wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, even when the value equals a default.
        writer.name("c")
        onboardingStatusAdapter.toJson(writer, value.cards)
        writer.name("l")
        onboardingStatusAdapter.toJson(writer, value.level)
        writer.name("r")
        onboardingStatusAdapter.toJson(writer, value.ranking)
        writer.name("s")
        onboardingStatusAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ObProfile)"
}
