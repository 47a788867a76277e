/*
 * Converts ObEngaged to and from a JSON object with "welcome" and "slug" keys through Moshi.
 * fromJson accepts the keys in any order, skips unknown ones, throws on explicit nulls, and clears
 * one mask bit for each key it reads. The final mask decides whether the plain constructor can be
 * used, or whether the reflective defaults constructor, cached in constructorRef, must fill in
 * missing fields. toJson always writes both keys.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ObEngagedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ObEngaged>() {
  private val options: JsonReader.Options = JsonReader.Options.of("welcome", "slug")

  private val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> =
      moshi.adapter(OnboardingStatus::class.java, emptySet(), "welcome")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  @Volatile
  private var constructorRef: Constructor<ObEngaged>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(ObEngaged)"

  public override fun fromJson(reader: JsonReader): ObEngaged {
    var welcome: OnboardingStatus? = null
    var slug: String? = null
    // Bit 0 tracks welcome and bit 1 tracks slug, and a set bit means that key has not been read
    // yet.
    var mask_uint: Int = 0xffffffff.toInt()

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // welcome
          welcome = onboardingStatusAdapter.fromJson(reader)
          if (welcome == null) {
            throw Util.unexpectedNull("welcome", "welcome", reader)
          }
          mask_uint = mask_uint and 0xfffffffe.toInt()
        }
        1 -> {
          // slug
          slug = stringAdapter.fromJson(reader)
          if (slug == null) {
            throw Util.unexpectedNull("slug", "slug", reader)
          }
          // A repeated key just overwrites the earlier value, because clearing a bit that is
          // already cleared changes nothing.
          mask_uint = mask_uint and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc. For input {"slug":"x"} the mask is 0xfffffffd, so the
    // else branch runs and welcome falls back to Unseen.
    return if (mask_uint == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      ObEngaged(
          welcome = welcome!!,
          slug = slug!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ObEngaged> = this.constructorRef ?: 
          ObEngaged::class.java.getDeclaredConstructor(OnboardingStatus::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Concurrent calls may both fill the Volatile cache, which only repeats the same lookup.
      localConstructor.newInstance(welcome, slug, mask_uint, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ObEngaged?) {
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
}
