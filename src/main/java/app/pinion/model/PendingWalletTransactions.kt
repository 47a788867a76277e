/*
 * Holds one pending wallet transaction that Moshi maps to JSON and Android can parcel; type,
 * amount and id are required, and name may be null.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class PendingWalletTransactions(
	@Json(name = "type") val type: String,
	@Json(name = "name") val name: String?,
	@Json(name = "amount") val amount: String,
	@Json(name = "id") val id: String
) : Parcelable
