/*
 * Converts UserNotificationSettings to and from the JSON keys nfpush and nfmail. fromJson records
 * in a bit mask which keys were read. When both keys are present, it calls the normal constructor.
 * Otherwise it calls the Kotlin defaults constructor through reflection, so absent flags take
 * their declared default of true. The reflected constructor is cached in a volatile field shared
 * by all calls, and toJson always writes both keys.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UserNotificationSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserNotificationSettings>() {
    /**
     * Index 0 is nfpush and index 1 is nfmail, which match the when branches and mask bits 0 and
     * 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nfpush", "nfmail")

    /**
     * The same primitive-boolean adapter serves both flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "pushNotifications")

    /**
     * Two threads may race to fill this field, but each stores an equivalent constructor, so a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserNotificationSettings>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UserNotificationSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): UserNotificationSettings {
        // The false values are placeholders. For an absent key, the mask bit stays set and the
        // defaults constructor uses true instead.
        var pushNotifications: Boolean? = false
        var emailNotifications: Boolean? = false
        // All bits set means every parameter starts out marked as absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pushNotifications = booleanAdapter.fromJson(reader)
                    if (pushNotifications == null) {
                        throw Util.unexpectedNull("pushNotifications", "nfpush", reader)
                    } else {
                        // The value -2 clears bit 0, so -1 becomes -2 once nfpush has been read.
                        mask = mask and -2
                    }
                }
                1 -> {
                    emailNotifications = booleanAdapter.fromJson(reader)
                    if (emailNotifications == null) {
                        throw Util.unexpectedNull("emailNotifications", "nfmail", reader)
                    } else {
                        // The value -3 clears bit 1, so -2 becomes -4 when both keys have been
                        // read.
                        mask = mask and -3
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -4 means both bits are cleared and both values are known. If only nfpush was
        // read, the mask is -2, and the other branch fills in emailNotifications as true.
        if (mask == -4) {
            return UserNotificationSettings(
                pushNotifications = pushNotifications!!,
                emailNotifications = emailNotifications!!
            )
        } else {
            // Some properties were absent: let the synthetic defaults constructor fill them in
            val localConstructor: Constructor<UserNotificationSettings> = this.constructorRef ?:
                UserNotificationSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the declared parameter types: two flags, the mask, then null
            // for the marker parameter.
            return localConstructor.newInstance(pushNotifications, emailNotifications, mask, null)
        }
    }

    /**
     * A null value is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: UserNotificationSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nfpush")
        booleanAdapter.toJson(writer, value.pushNotifications)
        writer.name("nfmail")
        booleanAdapter.toJson(writer, value.emailNotifications)
        writer.endObject()
    }
}
