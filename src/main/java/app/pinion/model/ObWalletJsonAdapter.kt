/*
 * Converts ObWallet to and from a JSON object whose seven short keys map one-to-one to its
 * OnboardingStatus properties, with every value handled by one shared OnboardingStatus adapter.
 * fromJson walks the object once, storing each recognised value and clearing that property's bit
 * in a mask to record which keys were seen. When all seven keys appear, the public constructor is
 * used. Otherwise the mask goes to Kotlin's synthetic default-argument constructor, which fills
 * the unseen properties with Unseen, and that constructor is looked up once and cached in
 * constructorRef. toJson always writes all seven keys in a fixed order.
 */
package app.pinion.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ObWalletJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ObWallet>() {
    /**
     * Position in this list is the index that selectName returns, so the order must match the
     * branches in fromJson: "w" is 0 and "wd" is 6.
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("w",
            "b",
            "l",
            "p",
            "t",
            "wb",
            "wd")

    @JvmField
    public val onboardingStatusAdapter: JsonAdapter<OnboardingStatus> =
        moshi.adapter(OnboardingStatus::class.java, emptySet(), "welcome")

    /**
     * Filled lazily on the first partial object; two threads racing may both look it up, which
     * only repeats work because both get the same constructor.
     */
    @Volatile
    @JvmField
    public var constructorRef: Constructor<ObWallet>? = null

    public override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("ObWallet").append(')') }

    public override fun fromJson(reader: JsonReader): ObWallet? {
        var welcome: OnboardingStatus? = null
        var balance: OnboardingStatus? = null
        var lastWithdraw: OnboardingStatus? = null
        var pending: OnboardingStatus? = null
        var totalEarnings: OnboardingStatus? = null
        var withdrawButton: OnboardingStatus? = null
        var withdraw: OnboardingStatus? = null
        // Starts with all bits set; bit n stands for the property in option n, and a set bit means
        // that argument takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null throws rather than falling back to Unseen; a
                    // repeated key just overwrites the earlier value.
                    welcome = onboardingStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("welcome", "w", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    balance = onboardingStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("balance", "b", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    lastWithdraw = onboardingStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lastWithdraw", "l", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    pending = onboardingStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pending", "p", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    totalEarnings = onboardingStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalEarnings", "t", reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    withdrawButton = onboardingStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("withdrawButton", "wb", reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    withdraw = onboardingStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("withdraw", "wd", reader)
                    mask0 = mask0 and (64.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 127 covers bits 0 to 6, so mask0 equals 127.inv() (-128) only when all seven keys were
        // read.
        return if (mask0 == 127.inv()) {
            ObWallet(
                welcome = welcome as OnboardingStatus,
                balance = balance as OnboardingStatus,
                lastWithdraw = lastWithdraw as OnboardingStatus,
                pending = pending as OnboardingStatus,
                totalEarnings = totalEarnings as OnboardingStatus,
                withdrawButton = withdrawButton as OnboardingStatus,
                withdraw = withdraw as OnboardingStatus
            )
        } else {
            val localConstructor: Constructor<ObWallet> = this.constructorRef ?:
                    ObWallet::class.java.getDeclaredConstructor(OnboardingStatus::class.java, OnboardingStatus::class.java,
                    OnboardingStatus::class.java, OnboardingStatus::class.java,
                    OnboardingStatus::class.java, OnboardingStatus::class.java,
                    OnboardingStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Example: if only "w" and "b" were read, mask0 is 3.inv() = -4, so the other five
            // properties take Unseen; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                welcome,
                balance,
                lastWithdraw,
                pending,
                totalEarnings,
                withdrawButton,
                withdraw,
                mask0,
                null
            )
        }
    }

    /**
     * Every property is non-null, so each value goes straight to the shared adapter with no null
     * handling.
     */
    public override fun toJson(writer: JsonWriter, value_: ObWallet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("w")
        onboardingStatusAdapter.toJson(writer, value_.welcome)
        writer.name("b")
        onboardingStatusAdapter.toJson(writer, value_.balance)
        writer.name("l")
        onboardingStatusAdapter.toJson(writer, value_.lastWithdraw)
        writer.name("p")
        onboardingStatusAdapter.toJson(writer, value_.pending)
        writer.name("t")
        onboardingStatusAdapter.toJson(writer, value_.totalEarnings)
        writer.name("wb")
        onboardingStatusAdapter.toJson(writer, value_.withdrawButton)
        writer.name("wd")
        onboardingStatusAdapter.toJson(writer, value_.withdraw)
        writer.endObject()
    }
}
