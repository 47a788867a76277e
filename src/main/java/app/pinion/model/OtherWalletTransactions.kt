/*
 * Holds one wallet transaction that Moshi maps to JSON and Android can parcel; only name may be
 * null, and @Keep retains the class under code shrinking.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class OtherWalletTransactions(
	@Json(name = "id") val id: String,
	@Json(name = "name") val name: String?,
	@Json(name = "type") val type: String,
	@Json(name = "amount") val amount: String,
	@Json(name = "at") val at: Date
) : Parcelable
