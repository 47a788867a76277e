/*
 * Lists the visual styles a rating input can take: default, stars or smileys.
 */
package app.pinion.utils.form

import androidx.annotation.Keep

@Keep
enum class RatingTheme {
    DEFAULT,
    STARS,
    SMILEYS;

    companion object
}
