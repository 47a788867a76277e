package app.pinion.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

/**
 * Shows the typed digits as an amount in cents, for example "1250" as "R$ 12,50" in a Brazilian
 * locale. currencyType is an ISO 4217 code, shown by its symbol, or else shown as it is. The
 * stored text stays the plain digits.
 */
class CurrencyVisualTransformation(private val currencyType: String) : VisualTransformation {

    private val symbol: String =
        try {
            Currency.getInstance(currencyType).getSymbol(Locale.getDefault())
        } catch (e: IllegalArgumentException) {
            currencyType
        }

    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text.filter { it.isDigit() }
        val formatted =
            if (digits.isEmpty()) {
                ""
            } else {
                val cents = digits.toBigInteger()
                val format = DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.getDefault()))
                "$symbol ${format.format(cents.toBigDecimal().movePointLeft(2))}"
            }
        // The cursor always sits at the end, as digits are only added or removed there.
        val offsetMapping =
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int = formatted.length

                override fun transformedToOriginal(offset: Int): Int = text.length
            }
        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }

    override fun equals(other: Any?): Boolean =
        other is CurrencyVisualTransformation && other.currencyType == currencyType

    override fun hashCode(): Int = currencyType.hashCode()
}
