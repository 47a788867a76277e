/*
 * Tests the text masks two ways: getMaskKind, which turns a form's list of mask patterns into a
 * TextMasks kind, and the filter from MakeMask, whose output is compared with the display expected
 * for the raw characters typed.
 */
package app.pinion.utils

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A text field's masks: which kind the form's mask list gives, and what the field shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextMasksTest {
    /**
     * Only the transformed text is read; anything else the filter returns goes unchecked.
     */
    private fun shown(mask: TextMasks, typed: String) = mask.MakeMask().filter(AnnotatedString(typed)).text.text

    @Test
    fun maskListsGiveTheirKind() {
        assertEquals(TextMasks.NONE, TextMasks.getMaskKind(null))
        assertEquals(TextMasks.NONE, TextMasks.getMaskKind(emptyList()))
        assertEquals(TextMasks.CPF, TextMasks.getMaskKind(listOf("999.999.999-99")))
        assertEquals(TextMasks.Phone, TextMasks.getMaskKind(listOf("(99) 9999-9999", "(99) 99999-9999")))
        assertEquals(TextMasks.BothCarPlates, TextMasks.getMaskKind(listOf("AAA-9999", "AAA9A99")))
        // A pattern list that matches no known kind gives null, unlike a missing or empty list,
        // which gives NONE.
        assertNull(TextMasks.getMaskKind(listOf("##-##")))
    }

    @Test
    fun combinedMasksPickTheirVariantFromWhatIsTyped() {
        // Ten digits take the four-digit landline form and eleven the five-digit mobile form.
        assertEquals("(11) 2345-6789", shown(TextMasks.Phone, "1123456789"))
        assertEquals("(11) 98765-4321", shown(TextMasks.Phone, "11987654321"))
        // Eleven digits take the 999.999.999-99 layout and fourteen the 99.999.999/9999-99 one.
        assertEquals("123.456.789-01", shown(TextMasks.Document, "12345678901"))
        assertEquals("12.345.678/0001-95", shown(TextMasks.Document, "12345678000195"))
        // Three letters and four digits get a dash, while a letter in fifth place is shown as
        // typed.
        assertEquals("ABC-1234", shown(TextMasks.BothCarPlates, "ABC1234"))
        assertEquals("ABC1D23", shown(TextMasks.BothCarPlates, "ABC1D23"))
        assertEquals("123.4", shown(TextMasks.CPF, "1234")) // no literal after the last typed character
    }
}
