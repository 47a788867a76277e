/*
 * Holds one Boolean, serialized under JSON key "a" and parcelable.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Courier(
    val a:Boolean
) : Parcelable
