/*
 * Pairs five smiley drawables, declared from very bad to very good, with content description text
 * for a smiley rating scale.
 */
package app.pinion.utils.form

import androidx.annotation.Keep

import br.com.pinion.R

@Keep
enum class Smileys(val imagePath: Int, val contentDescription: String) {
    SMILEY_1(R.drawable.smiley1, "very bad smiley"),
    SMILEY_2(R.drawable.smiley2, "bad smiley"),
    SMILEY_3(R.drawable.smiley3, "neutral smiley"),
    SMILEY_4(R.drawable.smiley4, "good smiley"),
    SMILEY_5(R.drawable.smiley5, "very good smiley");

    companion object
}
