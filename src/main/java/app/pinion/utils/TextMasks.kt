package app.pinion.utils

import androidx.annotation.Keep
import androidx.compose.ui.text.input.VisualTransformation
import app.pinion.utils.form.MaskVisualTransformation

/**
 * Input masks of text fields. In a pattern '9' stands for a typed digit and 'A' for a typed
 * letter; every other character is a literal that MaskVisualTransformation shows between them.
 *
 * Phone, Document and BothCarPlates each stand for two masks and pick one by the typed text
 * (MaskVisualTransformation, FormViewModel). Those two and FormViewModel tell the masks apart by
 * ordinal, so the order of the entries must stay as it is.
 */
@Keep
enum class TextMasks(@JvmField val pattern: String) {
    Landline("(99) 9999-9999"),
    Mobile("(99) 99999-9999"),
    // Landline or Mobile; the pattern is the longer one, so up to 11 digits can be typed.
    Phone("(99) 99999-9999"),
    CPF("999.999.999-99"),
    CNPJ("99.999.999/9999-99"),
    // CPF or CNPJ; the pattern is the longer one, so up to 14 digits can be typed.
    Document("99.999.999/9999-99"),
    CEP("99999-999"),
    CarPlate("AAA-9999"),
    MercosulCarPlate("AAA9A99"),
    // CarPlate or MercosulCarPlate, both seven characters long.
    BothCarPlates("AAA-9999"),
    Date("99/99/9999"),
    Time("99:99:99"),
    Year("9999"),
    Random("^[0-9a-f]{8}-[0-9a-f]{4}-[0-5][0-9a-f]{3}-[089ab][0-9a-f]{3}-[0-9a-f]{12}$"),
    NONE("");

    /** Number of characters the user types for this mask: the '9' and 'A' places of the pattern. */
    val length: Int
        get() = pattern.count { it == '9' || it == 'A' }

    fun MakeMask(): VisualTransformation = MaskVisualTransformation(this)

    companion object {
        /**
         * Null or empty gives NONE. An unknown single mask gives null, not NONE.
         */
        fun getMaskKind(masks: List<String>?): TextMasks? {
            if (masks == null || masks.isEmpty()) {
                return NONE
            }
            if (masks.size == 1) {
                return when (masks[0]) {
                    "99/99/9999" -> Date
                    "(99) 9999-9999" -> Landline
                    "99.999.999/9999-99" -> CNPJ
                    "AAA9A99" -> MercosulCarPlate
                    "(99) 99999-9999" -> Mobile
                    "9999" -> Year
                    "AAA-9999" -> CarPlate
                    "999.999.999-99" -> CPF
                    "99:99:99" -> Time
                    "99999-999" -> CEP
                    "^[0-9a-f]{8}-[0-9a-f]{4}-[0-5][0-9a-f]{3}-[089ab][0-9a-f]{3}-[0-9a-f]{12}$" -> Random
                    else -> null
                }
            }
            // Several masks: the first one tells which combined kind applies
            return when (masks[0]) {
                "(99) 9999-9999" -> Phone
                "AAA-9999" -> BothCarPlates
                "999.999.999-99" -> Document
                else -> null
            }
        }
    }
}
