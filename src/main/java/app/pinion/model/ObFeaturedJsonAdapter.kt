/*
 * Converts ObFeatured to and from a JSON object with "welcome" and "slug" members. fromJson clears
 * one mask bit for each member it reads and uses the direct constructor when both arrived.
 * Otherwise it calls ObFeatured's default-argument constructor, found by reflection once and kept
 * in constructorRef, so a missing member takes its declared default, such as Unseen for welcome.
 * toJson always writes both members, so its own output reads back through the direct path.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ObFeaturedJsonAdapter(moshi: Moshi) : JsonAdapter<ObFeatured>() {

    private val options: JsonReader.Options = JsonReader.Options.of("welcome", "slug")

    private val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> = moshi.adapter(OnboardingStatus::class.java, emptySet(), "welcome")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slug")

    @Volatile
    private var constructorRef: Constructor<ObFeatured>? = null

    override fun fromJson(reader: JsonReader): ObFeatured {
        var welcome: OnboardingStatus? = null
        var slug: String? = null
        // Bit 0x1 tracks "welcome" and 0x2 tracks "slug"; -1 sets every bit before reading starts.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than using the default; only a
                    // member left out of the JSON gets the default.
                    welcome = onboardingStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("welcome", "welcome", reader)

                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("slug", "slug", reader)

                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Clearing both bits leaves 0xfffffffc. Example: a body with only "welcome" leaves
        // 0xfffffffe, so the else branch runs and slug takes its declared default.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ObFeatured(
                    welcome!!,
                    slug!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")

            val localConstructor: Constructor<ObFeatured>? = this.constructorRef ?: ObFeatured::class.java.getDeclaredConstructor(
                    OnboardingStatus::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // The mask tells the constructor which arguments to replace with defaults, so a null
            // slug passed here is not used.
            val localInstance = localConstructor!!.newInstance(
                    welcome,
                    slug,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )

            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value_: ObFeatured?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("welcome")
        onboardingStatusAdapter.toJson(writer, value_.welcome)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }

    override fun toString(): String {
        // 32 is the exact length of "GeneratedJsonAdapter(ObFeatured)": 21 + 10 + 1 characters.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("ObFeatured").append(')')
        }
    }
}
