/*
 * Sample replies are decoded and encoded again through adapters from BaseService.moshi to pin down
 * the wire format. Form fields are split into subclasses by their "t" key, and an unknown kind is
 * refused with JsonDataException. Dates are ISO strings read and written as GMT with no offset,
 * and OnboardingStatus travels as a number. Short JSON keys map onto named properties, as each
 * test's assertions show.
 */
package app.pinion.network

import app.pinion.model.ObWallet
import app.pinion.model.OnboardingStatus
import app.pinion.model.UserPix
import app.pinion.model.form.fields.Field
import app.pinion.model.form.fields.SelectField
import app.pinion.model.form.fields.TextField
import app.pinion.utils.PixKeyType
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The JSON rules the app's own Moshi set-up (BaseService.moshi) gives every backend reply. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseServiceMoshiTest {
    private val moshi = BaseService.moshi()
    /**
     * A List<Field> needs a parameterized type because generics are erased. The element adapter
     * picks each subclass from its "t".
     */
    private val fields = moshi.adapter<List<Field>>(Types.newParameterizedType(List::class.java, Field::class.java))

    @Test
    fun formFieldsArePolymorphicOnT() {
        // "a" and "d" fill TextField's minimumChars and mask; "b" and "o" fill SelectField's
        // maximumSelectedItems and options.
        val parsed = fields.fromJson(
            """[{"t":"text","q":"Plate?","a":7,"d":["carplate"]},
               {"t":"select","q":"Colour?","b":1,"o":["red","blue"]}]"""
        )!!
        val text = parsed[0] as TextField
        assertEquals("Plate?", text.question)
        assertEquals(7, text.minimumChars)
        assertEquals(listOf("carplate"), text.mask)
        val select = parsed[1] as SelectField
        assertEquals(1, select.maximumSelectedItems)
        assertEquals(listOf("red", "blue"), select.options)

        // Writing must emit "t" again, or reading the output back could not choose the subclass.
        // The next assertions check that round trip.
        val written = fields.toJson(parsed)
        assertTrue(written, written.contains("\"t\":\"text\"") && written.contains("\"t\":\"select\""))
        assertEquals(TextField::class.java, fields.fromJson(written)!![0].javaClass)
    }

    @Test
    fun unknownFieldKindIsRefused() {
        // One unknown kind makes the whole list fail rather than being skipped.
        assertThrows(JsonDataException::class.java) { fields.fromJson("""[{"t":"hologram","q":"?"}]""") }
    }

    @Test
    fun datesAreGmtWithoutOffset() {
        val pix = moshi.adapter(UserPix::class.java).fromJson("""{"t":"email","k":"a@b.c","z":"2024-03-01T12:30:00"}""")!!
        // The time has no offset and is read as GMT: the days since the epoch times 86,400,000 ms,
        // plus 12.5 hours (45,000,000 ms), give this value. A local time zone would shift it by
        // its offset.
        assertEquals(1709296200000L, pix.zeit!!.time)
        assertEquals(PixKeyType.EMAIL, pix.keyType)
        // Date(0) is written as the epoch in the same pattern, with no zone suffix.
        val out = moshi.adapter(UserPix::class.java).toJson(pix.copy(zeit = Date(0)))
        assertTrue(out, out.contains("\"z\":\"1970-01-01T00:00:00\""))
    }

    @Test
    fun onboardingStatusIsReadAndWrittenAsItsNumber() {
        // The keys w, b, l and p map to welcome, balance, lastWithdraw and pending; 1 is Seen, -1
        // Skipped and 0 Unseen.
        val wallet = moshi.adapter(ObWallet::class.java).fromJson("""{"w":1,"b":-1,"l":0,"p":7}""")!!
        assertEquals(OnboardingStatus.Seen, wallet.welcome)
        assertEquals(OnboardingStatus.Skipped, wallet.balance)
        assertEquals(OnboardingStatus.Unseen, wallet.lastWithdraw)
        assertEquals(OnboardingStatus.Unseen, wallet.pending) // an unknown number reads as unseen
        assertEquals(OnboardingStatus.Unseen, wallet.totalEarnings) // absent: the default
        val out = moshi.adapter(ObWallet::class.java).toJson(wallet)
        // The statuses are written back as the numbers 1, -1 and 0, not as names.
        assertTrue(out, out.contains("\"w\":1") && out.contains("\"b\":-1") && out.contains("\"l\":0"))
    }
}
