/*
 * Pix key types, each pairing a lowercase type string with a title string resource.
 * @field:StringRes annotates the backing field.
 */
package app.pinion.utils

import androidx.annotation.Keep
import androidx.annotation.StringRes
import br.com.pinion.R

@Keep
enum class PixKeyType(val type: String, @field:StringRes val title: Int) {
    EMAIL(type = "email", title = R.string.pix_key_type_email),
    CPF(type = "cpf", title = R.string.pix_key_type_cpf),
    PHONE(type = "phone", title = R.string.pix_key_type_phone),
    RANDOM(type = "random", title = R.string.pix_key_type_random);

    companion object
}
