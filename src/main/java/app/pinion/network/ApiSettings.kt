package app.pinion.network

import app.pinion.utils.ApiServer

/**
 * The backend the app talks to, chosen by country (AuthRepository.setApiSettings), and the user id
 * that the requests' User-Agent ends with; "anonymous" until a user is known.
 */
object ApiSettings {
    var API_SERVER: ApiServer? = null
    var BASE_URL: String? = null
    var userAgentId: String = "anonymous"
}
