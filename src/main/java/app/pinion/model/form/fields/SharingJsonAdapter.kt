/*
 * Converts Sharing to and from a JSON object with five string keys, using one string adapter for
 * all of them. fromJson records in a bit mask which of the two constructor parameters appeared. It
 * builds the object with the plain constructor when both did, or otherwise with a defaults
 * constructor found by reflection. It then sets the three button properties only when their keys
 * were present, and toJson writes all five keys in a fixed order.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SharingJsonAdapter(moshi: Moshi) : JsonAdapter<Sharing>() {
    /**
     * The index order matches the branches in fromJson: 0 "st" and 1 "href" are constructor
     * parameters, and 2 to 4 are the button properties.
     */
    private val options: Options = Options.of("st", "href", "a", "t", "bg")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sharingText")
    @Volatile
    private var constructorRef: Constructor<Sharing>? = null
    override fun toString(): String = "GeneratedJsonAdapter(Sharing)"
    override fun fromJson(reader: JsonReader): Sharing {
        val result: Sharing
        reader.beginObject()
        var sharingText: String? = null
        var sharinglink: String? = null
        var buttonAction: String?= null
        var buttonActionSet = false
        var buttonTitle: String?= null
        var buttonTitleSet = false
        var buttonColor: String?= null
        var buttonColorSet = false
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a key not in options, both the name and its value are skipped so the
                    // reader stays in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sharingText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sharinglink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    buttonAction = nullableStringAdapter.fromJson(reader)
                    buttonActionSet = true
                }
                3 -> {
                    buttonTitle = nullableStringAdapter.fromJson(reader)
                    buttonTitleSet = true
                }
                4 -> {
                    buttonColor = nullableStringAdapter.fromJson(reader)
                    buttonColorSet = true
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both "st" and "href" were present. With only "st"
        // present, mask0 is -2 and the defaults constructor supplies sharinglink.
        if (mask0 == -4) {
            result = Sharing(sharingText = sharingText, sharinglink = sharinglink)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The signature is two String parameters, then the int mask and the marker type.
                // The lookup runs once and is cached in constructorRef for later calls.
                localConstructor = Sharing::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            result = localConstructor.newInstance(
                sharingText,
                sharinglink,
                mask0,
                null
            )
        }
        // A button key present with null overwrites the property with null, while an absent key
        // leaves its default in place.
        if (buttonActionSet) result.buttonAction = buttonAction
        if (buttonTitleSet) result.buttonTitle = buttonTitle
        if (buttonColorSet) result.buttonColor = buttonColor
        return result
    }
    override fun toJson(writer: JsonWriter, value: Sharing?) {
        // Null input throws; wrap the adapter with nullSafe() to write JSON null.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("st")
        nullableStringAdapter.toJson(writer, value_.sharingText)
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.sharinglink)
        writer.name("a")
        nullableStringAdapter.toJson(writer, value_.buttonAction)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value_.buttonTitle)
        writer.name("bg")
        nullableStringAdapter.toJson(writer, value_.buttonColor)
        writer.endObject()
    }
}
