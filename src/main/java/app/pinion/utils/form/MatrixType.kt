/*
 * Maps a matrix cell's type string, plus an integer variant for booleans, to one MatrixType;
 * unknown or null types yield OTHER.
 */
package app.pinion.utils.form

import androidx.annotation.Keep

@Keep
enum class MatrixType {
    TEXT,
    NUMBER,
    SELECT,
    BOOLEAN_REGULAR,
    BOOLEAN_RADIO,
    BOOLEAN_CHECKBOX,
    BOOLEAN_TOGGLE,
    RATING,
    OTHER;

    companion object {
        fun getMatrixType(type: String?, variant: Int?): MatrixType {
            return when (type) {
                "text" -> TEXT
                "number" -> NUMBER
                "select" -> SELECT
                "rating" -> RATING
                "boolean" -> when (variant) {
                    // For boolean, variant 2 gives BOOLEAN_CHECKBOX; a null or out-of-range
                    // variant gives OTHER.
                    0 -> BOOLEAN_REGULAR
                    1 -> BOOLEAN_RADIO
                    2 -> BOOLEAN_CHECKBOX
                    3 -> BOOLEAN_TOGGLE
                    else -> OTHER
                }
                else -> OTHER
            }
        }
    }
}
