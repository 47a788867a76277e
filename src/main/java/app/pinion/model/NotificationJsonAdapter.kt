/*
 * Converts a Notification to and from a JSON object whose keys "id" and "data" hold messageId and
 * data. Reading records each key it sees as a cleared bit in a mask. When both keys are present,
 * the primary constructor is called. Otherwise a cached reflective constructor fills the missing
 * properties from their defaults. Writing emits both keys.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Notification>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "messageId")

  private val mutableMapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Notification>? = null

  override fun fromJson(reader: com.squareup.moshi.JsonReader): Notification {
    var messageId: String? = null
    var data: Map<String, String>? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          messageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for data fails here, while a null id is accepted.
          data = mutableMapOfStringStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 becomes 0xfffffffe after id and 0xfffffffc after data, so equality means every property
    // arrived.
    if (mask0 == 0xfffffffc.toInt()) {
      return Notification(
          messageId = messageId,
          data = data as Map<String, String>
      )
    }
    // Missing properties take their defaults through the synthetic default-arguments constructor.
    val localConstructor: Constructor<Notification> = this.constructorRef
        ?: Notification::class.java.getDeclaredConstructor(String::class.java,
            MutableMap::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in the mask select defaults. For example, JSON with only id leaves 0xfffffffd, so
    // data takes its default.
    return localConstructor.newInstance(messageId, data, mask0, null)
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value: Notification?) {
    if (value == null) {
      // Null values are rejected rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.messageId)
    writer.name("data")
    mutableMapOfStringStringAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Notification").append(')') }
}
