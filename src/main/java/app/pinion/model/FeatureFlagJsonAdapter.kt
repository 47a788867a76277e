/*
 * Converts FeatureFlag to and from a JSON object with the names onboarding, waitlist, withdraw and
 * withdrawType. fromJson reads each known name into a nullable local and skips any other name. It
 * uses mask0 to record whether withdrawType was present. If it was, the normal constructor gets
 * all four values. If not, a reflective constructor that takes a default mask builds the object,
 * so FeatureFlag supplies its own default for withdrawType. That constructor is looked up once and
 * cached in constructorRef for later calls. toJson always writes all four names in a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeatureFlagJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeatureFlag>() {
    /**
     * The order of these names sets the index that selectName returns, which is the number the
     * branches in fromJson match on. Reordering them without changing those branches would put
     * values into the wrong fields.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "onboarding",
            "waitlist",
            "withdraw",
            "withdrawType")

    /**
     * This one adapter is shared by onboarding and waitlist. The name passed here is the field
     * name Moshi uses for this adapter.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "onboarding")

    /**
     * This adapter reads the JSON name "withdraw", and its value is stored in the property
     * rawWithdraw.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val listOfNullableStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "rawWithdraw")

    @OptIn(ExperimentalStdlibApi::class)
    private val listOfNullableWithdrawTypeAdapter: JsonAdapter<List<WithdrawType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WithdrawType::class.java),
            emptySet(), "withdrawType")

    @Volatile
    private var constructorRef: Constructor<FeatureFlag>? = null

    override fun fromJson(reader: JsonReader): FeatureFlag {
        var onboarding: Boolean? = null
        var waitlist: Boolean? = null
        var rawWithdraw: List<String>? = null
        var withdrawType: List<WithdrawType>? = null
        // -1 has every bit set, so every defaultable parameter starts out as "use the default".
        // Clearing bit 3 (0xfffffff7) marks the fourth parameter, withdrawType, as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            @OptIn(ExperimentalStdlibApi::class)
            when (reader.selectName(options)) {
                // A duplicate name overwrites the earlier value, so the last one wins. An explicit
                // JSON null throws, and the error names both the property and the JSON name.
                0 -> onboarding = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onboarding", "onboarding", reader)
                1 -> waitlist = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("waitlist", "waitlist", reader)
                // The JSON name here is "withdraw", but the value goes into rawWithdraw.
                2 -> rawWithdraw = listOfNullableStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("rawWithdraw", "withdraw", reader)
                3 -> {
                    withdrawType = listOfNullableWithdrawTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("withdrawType", "withdrawType", reader)
                    // withdrawType was given, so its default value is not needed
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value, so the reader is positioned at
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffff7 only after branch 3 has run, so withdrawType is non-null and the
        // cast below holds. For example, input with all four names gives mask0 = -1 and 0xfffffff7
        // = 0xfffffff7, which takes this path.
        if (mask0 == 0xfffffff7.toInt()) {
            return FeatureFlag(
                    onboarding = onboarding ?: throw Util.missingProperty("onboarding", "onboarding",
                    reader),
                    waitlist = waitlist ?: throw Util.missingProperty("waitlist", "waitlist", reader),
                    rawWithdraw = rawWithdraw ?: throw Util.missingProperty("rawWithdraw", "withdraw",
                    reader),
                    withdrawType = withdrawType as List<WithdrawType>,
            )
        } else {
            // Use the synthetic defaults constructor so the missing withdrawType gets its default
            val localConstructor: Constructor<FeatureFlag> = this.constructorRef
                    ?: FeatureFlag::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Here withdrawType is null and mask0 is still -1, so the constructor uses its default
            // for that parameter. The final null fills the marker parameter. The three required
            // values still throw missingProperty if absent.
            return localConstructor.newInstance(
                    onboarding ?: throw Util.missingProperty("onboarding", "onboarding", reader),
                    waitlist ?: throw Util.missingProperty("waitlist", "waitlist", reader),
                    rawWithdraw ?: throw Util.missingProperty("rawWithdraw", "withdraw", reader),
                    withdrawType,
                    mask0,
                    null,
            )
        }
    }

    /**
     * Writes the names in the same order as options and uses the same adapters as fromJson, so the
     * output can be read back.
     */
    override fun toJson(writer: JsonWriter, value: FeatureFlag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onboarding")
        booleanAdapter.toJson(writer, value.onboarding)
        writer.name("waitlist")
        booleanAdapter.toJson(writer, value.waitlist)
        writer.name("withdraw")
        listOfNullableStringAdapter.toJson(writer, value.rawWithdraw)
        writer.name("withdrawType")
        listOfNullableWithdrawTypeAdapter.toJson(writer, value.withdrawType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeatureFlag)"
}
