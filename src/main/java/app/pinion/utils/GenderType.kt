package app.pinion.utils

import androidx.annotation.Keep
import br.com.pinion.R

/**
 * Enumera os gêneros possíveis de um usuário.
 *
 * @property title Representação textual em string table.
 * @property value Representação como [String] do gênero.
 */
@Keep
enum class GenderType(var title: Int, var value: String?) {
    Male(R.string.gender_male_title, "m"),
    Female(R.string.gender_female_title, "f"),
    Other(R.string.gender_other_title, "o"),
    Undefined(R.string.gender_undefined_title, "n"),
    /**
     * Default has no string resource (0) and a null value, unlike the other constants.
     */
    Default(0, null),
    ;

    companion object
}
