package app.pinion.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Retrofit API interface for external HTTP requests.
 */
interface ExternalInterface {

    /**
     * Performs a GET request to the given external URL.
     *
     * @param url The full external URL to perform the GET request.
     * @return A [ResponseBody] containing the data from the URL.
     */
    @GET
    suspend fun getIPDB(@Url url: String): ResponseBody
}
