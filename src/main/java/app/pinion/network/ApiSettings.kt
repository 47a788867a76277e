package app.pinion.network

import app.pinion.utils.ApiServer

/**
 * The backend the app talks to, chosen by country (AuthRepository.setApiSettings), and the user id
 * that the requests' User-Agent ends with; "anonymous" until a user is known.
 * appVersion and appPermissions go with every user refresh (UserRepository.fetchUserFromApi) as its
 * ltest field and its repeated root_detection fields; the list is empty until something fills it.
 */
object ApiSettings {
    var API_SERVER: ApiServer? = null
    /** The br server until a country picks one (AuthRepository.setApiSettings). */
    var BASE_URL: String? = ApiServer.BR_DEV.url
    var userAgentId: String = "anonymous"
    var appVersion: String = DefaultPostParameters.semanticVersion
    var appPermissions: List<String>? = emptyList()
}
