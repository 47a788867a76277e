/*
 * Converts PixResponse to and from a JSON object whose single key, ask_for_review, holds a
 * boolean, and hands the boolean itself to the adapter Moshi supplies. While reading, a bitmask
 * records whether the key appeared. If it did, the ordinary constructor is called. Otherwise a
 * reflected synthetic constructor receives the mask so that the Kotlin default for the property
 * applies. That constructor is looked up once and cached in a volatile field that later calls
 * reuse.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PixResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PixResponse>() {

    /*
     *  Define options for the property(s) of the class to be converted.
     */
    private val options = JsonReader.Options.of("ask_for_review")

    /*
      *  Define an adapter for each of the class properties (variables or fields).
      *  Add additional adapters here if you add more members to your class.
      */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "askForReview"
    )

    // Cached synthetic defaults constructor, looked up on first use.
    @Volatile
    private var constructorRef: Constructor<PixResponse>? = null

    override fun fromJson(reader: JsonReader): PixResponse? {
        var askForReview: Boolean? = false
        // All bits start set, meaning every defaulted property is absent; reading ask_for_review
        // clears bit 0, which turns -1 into -2.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is not stored: it throws the exception built by
                    // Util.unexpectedNull, naming both the property and the JSON key.
                    askForReview = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "askForReview", "ask_for_review", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // A mask of -2 means the key was read, so its value goes straight into the constructor.
        // With the mask still at -1, the placeholder false is passed, but the set bit makes the
        // constructor use the default instead.
        if (mask0 == -2) {
            return PixResponse(askForReview = askForReview!!)
        }
        else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PixResponse> = this.constructorRef ?: PixResponse :: class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            return localConstructor.newInstance(
                askForReview,
                mask0,
                null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value: PixResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ask_for_review")
        booleanAdapter.toJson(writer, value.askForReview)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length of GeneratedJsonAdapter(PixResponse): 20 + 1 + 11 + 1.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter").append("(").append("PixResponse").append(")") }
}
