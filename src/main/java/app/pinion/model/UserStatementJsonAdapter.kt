/*
 * Converts UserStatement to and from JSON with Moshi, mapping the short keys to constructor
 * parameters. fromJson reads each key into a local and rejects a null or missing value for the two
 * required fields. It also tracks in an int mask whether the defaulted withdrawCount key was seen.
 * It then calls the primary constructor directly or, when the default is needed, a reflected
 * constructor cached in constructorRef. toJson writes all twelve keys through the same delegate
 * adapters.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatementJsonAdapter(moshi: Moshi) : JsonAdapter<UserStatement>() {

    /**
     * The order of this list matters. selectName returns a key's position in it, and the when
     * branches in fromJson match on those positions, so "wn" sits at index 3, the branch that
     * clears mask bit 3.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "b", "wl", "te", "wn", "tw", "lw", "pa", "cn", "tc", "lc", "lwd", "lcd"
    )

    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "balance")

    @JvmField
    val withdrawLimitsAdapter: JsonAdapter<WithdrawLimits> =
        moshi.adapter(WithdrawLimits::class.java, emptySet(), "withdrawLimits")

    /**
     * This adapter is requested for the same String type as stringAdapter; only its Kotlin type
     * allows null. fromJson null-checks the required fields itself.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "totalEarnings")

    /**
     * The boxed Integer type lets a JSON null decode to null instead of failing.
     */
    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "withdrawCount")

    @Volatile
    @JvmField
    var constructorRef: Constructor<UserStatement>? = null

    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(").append("UserStatement").append(')') }

    override fun fromJson(reader: JsonReader): UserStatement {
        var balance: String? = null
        var withdrawLimits_: WithdrawLimits? = null
        var totalEarnings: String? = null
        var withdrawCount: Int? = null
        var totalWithdraw: String? = null
        var lastWithdraw: String? = null
        var pendingAmount: String? = null
        var cn: String? = null
        var tc: String? = null
        var lc: String? = null
        var lastWithdrawDate: String? = null
        var lcd: String? = null

        reader.beginObject();

        // The mask starts with all bits set, meaning every defaulted parameter still needs its
        // default. Only bit 3 (withdrawCount, parameter index 3) is ever cleared.
        var mask1 = -1
        while (reader.hasNext()) {
            mask1 = when (reader.selectName(options)) {
                0 -> {
                    balance = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null value fails here through
                    // unexpectedNull. A key that never appears is caught later by missingProperty.
                    if (balance == null)
                        throw Util.unexpectedNull("balance", "b", reader)
                    mask1
                }
                1 -> {
                    withdrawLimits_ = withdrawLimitsAdapter.fromJson(reader)
                    if (withdrawLimits_ == null)
                        throw Util.unexpectedNull("withdrawLimits", "wl", reader)
                    mask1
                }
                2 -> {
                    totalEarnings = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                // Seeing the key clears the bit even when its value is null. So {"wn":null} yields
                // a null withdrawCount, while an absent key leaves the bit set and yields 0.
                3 -> {
                    withdrawCount = nullableIntAdapter.fromJson(reader)
                    // Clear the bit for withdrawCount, which has a default value
                    mask1 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    totalWithdraw = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                5 -> {
                    lastWithdraw = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                6 -> {
                    pendingAmount = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                7 -> {
                    cn = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                8 -> {
                    tc = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                9 -> {
                    lc = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                10 -> {
                    lastWithdrawDate = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                11 -> {
                    lcd = nullableStringAdapter.fromJson(reader)
                    mask1
                }
                -1 -> {
                    // Unknown keys are consumed, name and then value, so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                    mask1
                }
                else -> mask1
            }
        }

        reader.endObject()

        // This value is -1 with bit 3 cleared, which means "wn" was present. No default is needed,
        // so the primary constructor is called without reflection.
        if (mask1 == 0xFFFFFFF7.toInt()) {
            kotlin.run {

                @Suppress("UNCHECKED_CAST" )
                return UserStatement(

                    balance ?: throw Util.missingProperty("balance", "b", reader),
                    withdrawLimits_ ?: throw Util.missingProperty("withdrawLimits", "wl", reader),
                    totalEarnings,
                    withdrawCount,
                    totalWithdraw,
                    lastWithdraw,
                    pendingAmount,
                    cn,
                    tc,
                    lc,
                    lastWithdrawDate,
                    lcd
                )
            }
        }

        // Reached only when "wn" was absent. The lookup asks for the twelve parameter types
        // followed by an int mask and a marker type, the shape of the constructor Kotlin emits for
        // default arguments.
        val localConstructor: Constructor<UserStatement> = this.constructorRef ?:
        UserStatement::class.java.getDeclaredConstructor(
            String::class.java,
            WithdrawLimits::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

        // With mask1 still -1, bit 3 is set, so this constructor drops the passed null
        // withdrawCount and uses 0 instead. The trailing null fills the marker slot.
        @Suppress("UNCHECKED_CAST" )
        return localConstructor.newInstance(

            balance ?: throw Util.missingProperty("balance", "b", reader),
            withdrawLimits_ ?: throw Util.missingProperty("withdrawLimits", "wl", reader),
            totalEarnings,
            withdrawCount,
            totalWithdraw,
            lastWithdraw,
            pendingAmount,
            cn,
            tc,
            lc,
            lastWithdrawDate,
            lcd,
            mask1,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UserStatement?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject();
        // Keys are written in the order of the options list. balance and withdrawLimits go through
        // the non-null adapters.
        writer.name("b")
        stringAdapter.toJson(writer, value.balance)
        writer.name("wl")
        withdrawLimitsAdapter.toJson(writer, value.withdrawLimits)
        writer.name("te")
        nullableStringAdapter.toJson(writer, value.totalEarnings)
        writer.name("wn")
        nullableIntAdapter.toJson(writer, value.withdrawCount)
        writer.name("tw")
        nullableStringAdapter.toJson(writer, value.totalWithdraw)
        writer.name("lw")
        nullableStringAdapter.toJson(writer, value.lastWithdraw)
        writer.name("pa")
        nullableStringAdapter.toJson(writer, value.pendingAmount)
        writer.name("cn")
        nullableStringAdapter.toJson(writer, value.cn)
        writer.name("tc")
        nullableStringAdapter.toJson(writer, value.tc)
        writer.name("lc")
        nullableStringAdapter.toJson(writer, value.lc)
        writer.name("lwd")
        nullableStringAdapter.toJson(writer, value.lastWithdrawDate)
        writer.name("lcd")
        nullableStringAdapter.toJson(writer, value.lcd)
        writer.endObject()
    }
}
