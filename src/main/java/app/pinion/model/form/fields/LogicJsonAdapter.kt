/*
 * Reads and writes Logic as a JSON object with keys "l" and "t", both through one nullable string
 * adapter. fromJson clears a bit in a mask for each key it sees. When both keys appeared it calls
 * the plain constructor. Otherwise it looks up, once, the Kotlin constructor that takes a defaults
 * mask, caches it and lets it fill in defaults for the missing keys. toJson writes both names in
 * the same order and rejects a null Logic.
 */
package app.pinion.model.form.fields

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LogicJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Logic>() {
  /**
   * selectName returns the index of the name in this list: 0 for "l", 1 for "t", and -1 for any
   * other name, which is then skipped together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("l", "t")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logic")

  /**
   * Volatile, so a constructor found by one thread is seen by the others. If two threads race,
   * both do the reflective lookup, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<Logic>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Logic").append(')')
   }

  override fun fromJson(reader: JsonReader): Logic {
    var logic: String? = null
    var target: String? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          logic = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          target = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has both low bits cleared, so it matches only when both keys were read. For
    // example, {"l":"x"} leaves bit 1 set and takes the reflective path.
    return if (mask == 0xfffffffc.toInt()) {
      Logic(logic = logic, target = target)
    } else {
      val localConstructor = constructorRef ?: 
          Logic::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(logic, target, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Logic?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("l")
    nullableStringAdapter.toJson(writer, value.logic)
    writer.name("t")
    nullableStringAdapter.toJson(writer, value.target)
    writer.endObject()
  }
}
