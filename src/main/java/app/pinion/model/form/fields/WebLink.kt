/*
 * Holds an optional link target, href, that is Parcelable and read or written as JSON through
 * Moshi.
 */
package app.pinion.model.form.fields

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class WebLink @JvmOverloads constructor(
  @Json(name = "href") val href: String? = null
) : DummyObject(), Parcelable
