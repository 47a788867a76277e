/*
 * Reads the profile data points and submits one answer per call as name and answer form fields.
 * Both calls carry the user and ptoken headers, and the submit reply is returned as a raw
 * ResponseBody.
 */
package app.pinion.network

import app.pinion.model.ResponseProfileDataPoints
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ProfileDataPointsInterface {

    @POST("/pdp")
    suspend fun getProfileDataPoints(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String
    ): ResponseProfileDataPoints

    @FormUrlEncoded
    @POST("/pdp_answer")
    suspend fun sendProfileDataPointsAnswer (
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("name") name: String,
        @Field("answer") answer: String
    ): ResponseBody
}
