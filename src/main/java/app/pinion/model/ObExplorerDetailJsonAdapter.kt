/*
 * Converts ObExplorerDetail to and from a JSON object with nine members: eight OnboardingStatus
 * values under one-letter names and a string under "slug". fromJson reads each member into a local
 * nullable and clears one bit of an int mask per member seen. It then uses the direct constructor
 * when every member arrived, or otherwise a default-argument constructor found by reflection and
 * cached in constructorRef. toJson writes all nine members in a fixed order under the same names,
 * so its output reads back through the direct constructor. One OnboardingStatus adapter serves all
 * eight status fields.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ObExplorerDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ObExplorerDetail>() {
    /**
     * The order fixes the indexes that selectName returns: index 0 is "e" with mask bit 0x1,
     * through index 8, "slug", with bit 0x100.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("e", "s", "h", "p", "r", "i", "b", "w", "slug")

    private val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> =
                moshi.adapter(OnboardingStatus::class.java, emptySet(), "eta")

    private val stringAdapter: JsonAdapter<String> =
                moshi.adapter(String::class.java, emptySet(), "slug")

    /**
     * Filled the first time the default path runs and reused after that; volatile, so a
     * constructor stored by one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ObExplorerDetail>? = null

    override fun fromJson(reader: JsonReader): ObExplorerDetail {
        var eta: OnboardingStatus? = null
        var slots: OnboardingStatus? = null
        var hold: OnboardingStatus? = null
        var points: OnboardingStatus? = null
        var reward: OnboardingStatus? = null
        var instructions: OnboardingStatus? = null
        var buttons: OnboardingStatus? = null
        var welcome: OnboardingStatus? = null
        var slug: String? = null
        // Starts with all 32 bits set; each member read clears its own bit, so a bit still set
        // among the low nine marks a property absent from the JSON.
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
                    // A JSON null for any member throws through unexpectedNull instead of falling
                    // back to a default; a repeated name overwrites the earlier value, and
                    // clearing its bit again changes nothing.
                    eta = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eta", "e", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    slots = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slots", "s", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    hold = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hold", "h", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    points = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "p", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    reward = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "r", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    instructions = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instructions", "i", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    buttons = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttons", "b", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    welcome = onboardingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("welcome", "w", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all nine low bits leaves 0xfffffe00, so every local is non-null and the !!
        // below cannot fail. Example: a body with only "e" and "slug" gives -1 with 0x1 and 0x100
        // cleared, 0xfffffefe, and takes the else branch.
        if (mask0 == 0xfffffe00.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ObExplorerDetail(
                    eta!!,
                    slots!!,
                    hold!!,
                    points!!,
                    reward!!,
                    instructions!!,
                    buttons!!,
                    welcome!!,
                    slug!!
            )
        } else {
            // The parameter list is the nine properties followed by the int mask and the
            // default-constructor marker, which is the shape of the constructor Kotlin provides
            // for default arguments.
            @Suppress("UNCHECKED_CAST")

            val localConstructor: Constructor<ObExplorerDetail>? = this.constructorRef ?: ObExplorerDetail::class.java.getDeclaredConstructor(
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
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }

            // Each parameter whose bit is still set in mask0 gets its declared default, so the
            // null locals passed for absent members are ignored; in the example above, that covers
            // slots through welcome.
            val localInstance = localConstructor!!.newInstance(
                    eta,
                    slots,
                    hold,
                    points,
                    reward,
                    instructions,
                    buttons,
                    welcome,
                    slug,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )

            return localInstance
        }
    }

    /**
     * Null is rejected here; wrapping the adapter with nullSafe is the way to write a nullable
     * value.
     */
    override fun toJson(writer: JsonWriter, value_: ObExplorerDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("e")
        onboardingStatusAdapter.toJson(writer, value_.eta)
        writer.name("s")
        onboardingStatusAdapter.toJson(writer, value_.slots)
        writer.name("h")
        onboardingStatusAdapter.toJson(writer, value_.hold)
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

    override fun toString(): String {
        // 38 is the exact length of "GeneratedJsonAdapter(ObExplorerDetail)": 21 + 16 + 1
        // characters.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("ObExplorerDetail").append(')')
        }
    }
}
