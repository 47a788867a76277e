/*
 * Converts UserSettings to and from JSON with Moshi, using one shared Boolean adapter for all
 * three flags. fromJson records in a bit mask which keys were present. When all were, it calls the
 * constructor directly; otherwise it invokes the Kotlin defaults constructor so absent flags
 * become true. toJson always writes all three keys.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UserSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<UserSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nfpush", "nfmail", "obenabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "pushNotifications")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter").append('(').append("UserSettings").append(')') }

  /**
   * Cached after the first reflective lookup; volatile so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<UserSettings>? = null
  override fun fromJson(reader: JsonReader): UserSettings {
    
    // Bits 0, 1 and 2 stand for nfpush, nfmail and obenabled, and a cleared bit means the value
    // came from JSON.
    var mask0 = -1
    // The false values are placeholders only; a flag whose bit stays set gets its default from the
    // constructor instead.
    var pushNotifications: Boolean? = false
    var emailNotifications: Boolean? = false
    var onboardingUserEnabled: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected rather than treated as missing, so it never falls back to the
          // default.
          pushNotifications = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pushNotifications", "nfpush", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
          }
        1 -> {
          emailNotifications = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("emailNotifications", "nfmail", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
          }
        2 -> {
          onboardingUserEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("onboardingUserEnabled", "obenabled", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the three low bits cleared. Example: {"nfpush":false} leaves
    // 0xfffffffe, so the else branch yields push false and both other flags true.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      
      return UserSettings(
          pushNotifications = pushNotifications as Boolean,
          emailNotifications = emailNotifications as Boolean,
          onboardingUserEnabled = onboardingUserEnabled as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserSettings> = this.constructorRef ?:
          UserSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          pushNotifications,
          emailNotifications,
          onboardingUserEnabled,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nfpush")
    booleanAdapter.toJson(writer, value_.pushNotifications)
    writer.name("nfmail")
    booleanAdapter.toJson(writer, value_.emailNotifications)
    writer.name("obenabled")
    booleanAdapter.toJson(writer, value_.onboardingUserEnabled)
    writer.endObject()
  }
}
