/*
 * Converts WebLink objects to and from JSON, with href as the only constructor parameter and three
 * further string properties set afterwards. fromJson records in bit 0 of a mask whether href was
 * read and in flags whether each other key appeared. It then picks a constructor and assigns the
 * present properties. toJson writes all four keys in options order.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebLink>() {
  /**
   * Index order here drives the when branches: "href" is 0 and "bg" is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("href", "a", "t", "bg")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "href")

  @Volatile
  private var constructorRef: Constructor<WebLink>? = null

  override fun fromJson(reader: JsonReader): WebLink? {
    var href: String? = null
    var buttonAction: String? = null
    var buttonActionSet: Boolean = false
    var buttonTitle: String? = null
    var buttonTitleSet: Boolean = false
    var buttonColor: String? = null
    var buttonColorSet: Boolean = false
    // A cleared bit marks a constructor parameter read from JSON; set bits take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          href = nullableStringAdapter.fromJson(reader)
          // Bit 0 is cleared even when href is JSON null, so the null is passed through rather
          // than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          buttonAction = nullableStringAdapter.fromJson(reader)
          buttonActionSet = true
        }
        2 -> {
          buttonTitle = nullableStringAdapter.fromJson(reader)
          buttonTitleSet = true
        }
        3 -> {
          buttonColor = nullableStringAdapter.fromJson(reader)
          buttonColorSet = true
        }
      }
    }
    reader.endObject()
    val result: WebLink
    // For {"a":"x"} mask0 stays -1, so the reflective branch runs and href takes its default; for
    // {"href":"u"} mask0 is 0xfffffffe and the plain constructor is called.
    if (mask0 == 0xfffffffe.toInt()) {
      result = WebLink(
          href = href
      )
    } else {
      val localConstructor: Constructor<WebLink> = this.constructorRef ?:
          WebLink::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With bit 0 set, Kotlin's default-argument constructor ignores the href argument; the last
      // slot is the marker, passed as null.
      result = localConstructor.newInstance(href, mask0, null)
    }
    // Assigned only when the key appeared, so an explicit null clears the property while an absent
    // key keeps its current value.
    if (buttonActionSet) result.buttonAction = buttonAction
    if (buttonTitleSet) result.buttonTitle = buttonTitle
    if (buttonColorSet) result.buttonColor = buttonColor
    return result
  }

  override fun toJson(writer: JsonWriter, value: WebLink?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    nullableStringAdapter.toJson(writer, value.href)
    writer.name("a")
    nullableStringAdapter.toJson(writer, value.buttonAction)
    writer.name("t")
    nullableStringAdapter.toJson(writer, value.buttonTitle)
    writer.name("bg")
    nullableStringAdapter.toJson(writer, value.buttonColor)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("WebLink").append(')')
  }
}
