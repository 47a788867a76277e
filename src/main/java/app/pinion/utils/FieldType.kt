/*
 * Lists the kinds of form fields the app knows.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class FieldType {
    Text,
    Number,
    Select,
    Photo,
    Video,
    Audio,
    Rating,
    Sort,
    Matrix,
    Boolean,
    Dummy,
}
