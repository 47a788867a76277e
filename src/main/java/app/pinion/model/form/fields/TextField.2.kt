package app.pinion.model.form.fields

import androidx.annotation.Keep

import app.pinion.di.PushModule
import app.pinion.utils.TextMasks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner

import retrofit2.Retrofit

@JsonClass(generateAdapter = true)
@Keep
open class TextField(
    @Json(name = "a") val minimumChars: Int? = null,
    @Json(name = "b") val maximumChars: Int? = null,
    @Json(name = "d") val mask: List<String>? = null,
    @Json(name = "wa") val minimumWords: Int? = null,
    @Json(name = "wb") val maximumWords: Int? = null,
    @Json(name = "z") val textAreaMultiline: Boolean? = null,
    @Json(name = "barcode") val barcode: Boolean? = null,
) : Field()

fun Retrofit.resolveAnnotations(annotationsOwner: JavaAnnotationOwner):LazyJavaAnnotations{
    return LazyJavaAnnotations(this, annotationsOwner, false)
}

fun deserializeTextField(value: Any?, field: TextField): String {
    if (value != null) {
        // With a mask, the value must be a String, and only letters and digits are kept, so "(11)
        // 98-7" becomes "11987". Without a mask, any value goes through toString. A null value
        // yields an empty string.
        return if (PushModule.getMaskKind(field.mask) != TextMasks.NONE) {
            (value as String).filter {
                Character.isLetterOrDigit(it)
            }
        } else value.toString()

    }
    return ""
}
