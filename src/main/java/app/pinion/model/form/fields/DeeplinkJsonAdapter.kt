/*
 * Reads and writes Deeplink as a JSON object with Moshi. fromJson matches each key against options
 * and collects the four constructor values, clearing a bit in mask0 for each one it sees. It then
 * builds the object with the plain constructor or with Kotlin's default-arguments constructor, and
 * assigns the inherited button fields only for keys that were present. toJson writes all seven
 * keys in a fixed order.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DeeplinkJsonAdapter(moshi: Moshi) : JsonAdapter<Deeplink>() {

    /**
     * selectName returns a key's index in this list, so the when branches in fromJson must keep
     * the same order: 0 to 3 are constructor parameters and 4 to 6 are the inherited button
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gid",
        "aid",
        "gdl",
        "adl",
        "a",
        "t",
        "bg",
    )

    /**
     * One String adapter serves every key, since all seven values are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "googlePlayAppId")

    @Volatile
    private var constructorRef: Constructor<Deeplink>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Deeplink)"

    override fun fromJson(reader: JsonReader): Deeplink {
        reader.beginObject()
        var googlePlayAppId: String? = null
        var appleStoreAppId: String? = null
        var googleDeeplink: String? = null
        var appleDeeplink: String? = null
        var buttonAction: String? = null
        var buttonTitle: String? = null
        var buttonColor: String? = null

        // Starts with all bits set; bit i is cleared when constructor parameter i is read, so a
        // bit that stays set marks a parameter that takes its default.
        var mask0 = -1

        // These flags tell an absent key from an explicit null, so a missing button key leaves
        // whatever the object already holds.
        var buttonActionSet = 0
        var buttonTitleSet = 0
        var buttonColorSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    googlePlayAppId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    appleStoreAppId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    googleDeeplink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    appleDeeplink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    buttonAction = nullableStringAdapter.fromJson(reader)
                    buttonActionSet = 1
                }
                5 -> {
                    buttonTitle = nullableStringAdapter.fromJson(reader)
                    buttonTitleSet = 1
                }
                6 -> {
                    buttonColor = nullableStringAdapter.fromJson(reader)
                    buttonColorSet = 1
                }
            }
        }

        reader.endObject()

        val result: Deeplink
        // Equal only when all four low bits are cleared, that is, when every constructor key was
        // present, so the plain constructor can be called.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            result = Deeplink(
                googlePlayAppId = googlePlayAppId,
                appleStoreAppId = appleStoreAppId,
                googleDeeplink = googleDeeplink,
                appleDeeplink = appleDeeplink
            )
        } else {
            // Example: with only gid present, mask0 is 0xFFFFFFFE; bits 1 to 3 stay set, so the
            // default-arguments constructor gives appleStoreAppId, googleDeeplink and
            // appleDeeplink their defaults. The trailing null fills its marker parameter.
            val localConstructor: Constructor<Deeplink>? = constructorRef
            val constructor: Constructor<Deeplink> = localConstructor ?: Deeplink::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            result = constructor.newInstance(
                googlePlayAppId,
                appleStoreAppId,
                googleDeeplink,
                appleDeeplink,
                mask0,
                null,
            )
        }

        // Runs after construction because the button fields are not constructor parameters.
        if (buttonActionSet != 0) {
            result.buttonAction = buttonAction
        }
        if (buttonTitleSet != 0) {
            result.buttonTitle = buttonTitle
        }
        if (buttonColorSet != 0) {
            result.buttonColor = buttonColor
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: Deeplink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; the writer's null handling decides
        // whether such pairs appear in the output.
        writer.beginObject()
        writer.name("gid")
        nullableStringAdapter.toJson(writer, value_.googlePlayAppId)
        writer.name("aid")
        nullableStringAdapter.toJson(writer, value_.appleStoreAppId)
        writer.name("gdl")
        nullableStringAdapter.toJson(writer, value_.googleDeeplink)
        writer.name("adl")
        nullableStringAdapter.toJson(writer, value_.appleDeeplink)
        writer.name("a")
        nullableStringAdapter.toJson(writer, value_.buttonAction)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value_.buttonTitle)
        writer.name("bg")
        nullableStringAdapter.toJson(writer, value_.buttonColor)
        writer.endObject()
    }
}
