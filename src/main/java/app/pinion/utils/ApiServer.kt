/*
 * Lists each backend environment with its country code and name, its base url, and the string
 * resources for its terms of service and privacy policy, and maps a stored url back to its entry.
 */
package app.pinion.utils

import androidx.annotation.Keep
import androidx.annotation.StringRes

import br.com.pinion.R

@Keep
enum class ApiServer(
    val countryCode: String,
    val countryName: String,
    val url: String,
    @StringRes val tosStringRes: Int,
    @StringRes val ppStringRes: Int
) {
    BR_DEV("BR", "Brasil", "https://br.api.dev-server.example",  R.string.br_terms_of_service, R.string.br_privacy_policy),
    BR_PROD("BR", "Brasil", "https://br.prod-server.example",  R.string.br_terms_of_service, R.string.br_privacy_policy),
    US_DEV("US", "United States", "https://us.api.dev-server.example", R.string.us_terms_of_service, R.string.us_privacy_policy),
    US_PROD("US", "United States", "https://us.prod-server.example", R.string.us_terms_of_service, R.string.us_privacy_policy);

    companion object {
        /**
         * Matching uses exact string equality, and anything unmatched, such as an empty string or
         * a url with a trailing slash added, falls back to BR_DEV.
         */
        fun getApiServerFromUrl(url: String): ApiServer {
            when (url) {
                US_DEV.url   -> return US_DEV
                US_PROD.url  -> return US_PROD
                BR_PROD.url  -> return BR_PROD
                else         -> return BR_DEV
            }
        }
    }
}
