/*
 * Carries an email and password under the JSON names "email" and "password". It is Parcelable.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LoginDto (
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String,
    ) : Parcelable
