/*
 * Reads and writes Clipboard as a JSON object with the keys cp, a, t and bg, all strings handled
 * by one shared adapter. Only cp is a constructor argument, and bit 0 of mask0 tracks it. The
 * other three keys are assigned after construction, and only when they appeared, so absent ones
 * keep the value the new object already has. The reflective default-argument constructor is looked
 * up once and then cached.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor


class ClipboardJsonAdapter(moshi: Moshi) : JsonAdapter<Clipboard>() {
    /**
     * Positions 0 to 3 are the selectName results matched in fromJson; cp feeds the constructor,
     * while a, t and bg are set on the built object.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cp", "a", "t", "bg")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "txtToCopyToClipboard")

    @Volatile
    private var constructorRef: Constructor<Clipboard>? = null

    override fun fromJson(reader: JsonReader): Clipboard {
        var txtToCopyToClipboard: String? = null
        var buttonAction: String? = null
        var buttonTitle: String? = null
        var buttonColor: String? = null
        // Bit 0 stands for txtToCopyToClipboard and is cleared only when cp is read, even if its
        // value is null.
        var mask0 = -1

        // These flags let an explicit JSON null overwrite a button property, while a missing key
        // leaves it untouched.
        var isButtonColorSet = false
        var isButtonTitleSet = false
        var isButtonActionSet = false


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    txtToCopyToClipboard = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    buttonAction = nullableStringAdapter.fromJson(reader)
                    isButtonActionSet = true
                }
                2 -> {
                    buttonTitle = nullableStringAdapter.fromJson(reader)
                    isButtonTitleSet = true
                }
                3 -> {
                    buttonColor = nullableStringAdapter.fromJson(reader)
                    isButtonColorSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means bit 0 was cleared, so cp was present and the plain constructor can be
        // called. Without cp the mask stays -1, and the reflective constructor sees bit 0 set and
        // applies the parameter's default.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            Clipboard(
                txtToCopyToClipboard
            )
        } else {
            val localConstructor =
                constructorRef ?: Clipboard::class.java.getDeclaredConstructor(
                    String::class.java,
                    kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask tells the synthetic constructor which defaults to apply, and the trailing
            // null fills the constructor-marker slot.
            localConstructor.newInstance(txtToCopyToClipboard, mask0, null)
        }.apply {
            if (isButtonActionSet) {
                this.buttonAction = buttonAction
            }
            if (isButtonTitleSet) {
                this.buttonTitle = buttonTitle
            }
            if (isButtonColorSet) {
                this.buttonColor = buttonColor
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Clipboard?) {
        // A null Clipboard throws rather than being written; wrap the adapter with nullSafe() to
        // emit a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four keys in the same order as options, passing null strings through the
        // adapter as well.
        writer.beginObject()
        writer.name("cp")
        nullableStringAdapter.toJson(writer, value.txtToCopyToClipboard)
        writer.name("a")
        nullableStringAdapter.toJson(writer, value.buttonAction)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value.buttonTitle)
        writer.name("bg")
        nullableStringAdapter.toJson(writer, value.buttonColor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"Clipboard"})"
}
