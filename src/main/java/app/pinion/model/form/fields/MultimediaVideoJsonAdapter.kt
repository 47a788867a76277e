/*
 * Converts MultimediaVideo to and from a JSON object with the short keys "a", "c", "p" and "u".
 * The first three carry nullable booleans and "u" carries a string. fromJson records in a bitmask
 * which keys appeared. It then calls the four-argument constructor when all four are present.
 * Otherwise it calls the Kotlin default-arguments constructor, found by reflection and cached, so
 * that absent keys take their declared defaults. toJson always writes all four keys in a fixed
 * order.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MultimediaVideoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultimediaVideo>() {
  /**
   * selectName returns the index into this list, 0 to 3, or -1 for a name it does not contain; the
   * branches of the when below and the mask bits depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("a", "c", "p", "u")

  /**
   * This single Boolean adapter serves all three keys "a", "c" and "p".
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "lockInterfaceBeforeVideo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "videoUriAddress")

  /**
   * The lookup result is cached after the first partial object. If two threads race, both look the
   * constructor up and the last write wins, with equivalent results.
   */
  @Volatile
  private var constructorRef: Constructor<MultimediaVideo>? = null

  override fun fromJson(reader: JsonReader): MultimediaVideo {
    var lockInterfaceBeforeVideo: Boolean? = null
    var toggleShowControls: Boolean? = null
    var toggleStopPause: Boolean? = null
    var videoUriAddress: String? = null
    // All bits start set, and key index n clears bit n. A bit still set later tells the defaults
    // constructor to use that parameter's default. An explicit JSON null still clears the bit, so
    // the null replaces the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // lockInterfaceBeforeVideo
          lockInterfaceBeforeVideo = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // toggleShowControls
          toggleShowControls = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // toggleStopPause
          toggleStopPause = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          // videoUriAddress
          videoUriAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low four bits track keys. Example: JSON with just "a" and "u" leaves mask0 =
    // 0xfffffff6, which is not 0xfffffff0, so the reflective path runs and "c" and "p" take their
    // defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MultimediaVideo(lockInterfaceBeforeVideo, toggleShowControls, toggleStopPause,
          videoUriAddress)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MultimediaVideo> = this.constructorRef ?:
          MultimediaVideo::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 fills the Int slot that selects defaults, and the trailing null fills the marker
      // parameter.
      localConstructor.newInstance(lockInterfaceBeforeVideo, toggleShowControls,
          toggleStopPause, videoUriAddress, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MultimediaVideo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("a")
    nullableBooleanAdapter.toJson(writer, value.lockInterfaceBeforeVideo)
    writer.name("c")
    nullableBooleanAdapter.toJson(writer, value.toggleShowControls)
    writer.name("p")
    nullableBooleanAdapter.toJson(writer, value.toggleStopPause)
    writer.name("u")
    nullableStringAdapter.toJson(writer, value.videoUriAddress)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of "GeneratedJsonAdapter(MultimediaVideo)": 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MultimediaVideo").append(')') }
}
