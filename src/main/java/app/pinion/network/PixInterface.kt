/*
 * Two withdrawal POSTs with empty bodies that carry only the user and ptoken headers. The PayPal
 * reply stays a raw ResponseBody, while the Pix reply is decoded into PixResponse.
 */
package app.pinion.network

import app.pinion.model.PixResponse
import okhttp3.ResponseBody
import retrofit2.http.Header
import retrofit2.http.POST

interface PixInterface {

    @POST("/paypal")
    suspend fun paypalWithdraw(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String
    ): ResponseBody

    @POST("/pix")
    suspend fun pixWithdraw(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
    ): PixResponse
}
