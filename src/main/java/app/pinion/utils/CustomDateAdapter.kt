package app.pinion.utils

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Adapter customizado para a conversão de data para [String]
 * usado pelo moshi na conversão objeto => json e json => objeto.
 *
 * @property dateFormat Formatador de data.
 */
@Keep
class CustomDateAdapter {
    var dateFormat: SimpleDateFormat? = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * The pattern carries no offset, so text is read and written as GMT whatever the device zone.
     */
    init { dateFormat?.timeZone = TimeZone.getTimeZone("GMT") }

    /** Converte uma [String] no instante [Date]. */
    @FromJson
    @Synchronized
    @Throws(ParseException::class)
    fun dateFromJson(json: String?): Date? {
        // Null passes through; malformed text throws ParseException. Calls are synchronized
        // because SimpleDateFormat holds mutable state.
        return if (json != null) dateFormat?.parse(json) else null
    }

    /** Converte o instante [Date] em [String]. */
    @ToJson
    @Synchronized
    fun dateToJson(date: Date?): String? {
        return if (date != null) dateFormat?.format(date) else null
    }
}
