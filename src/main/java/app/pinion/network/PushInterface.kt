/*
 * Registers and unregisters a push token and posts an ack with i and m fields. All three are
 * form-encoded POSTs with the user and ptoken headers.
 */
package app.pinion.network

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface PushInterface {

    @FormUrlEncoded
    @POST("/ack")
    suspend fun ack(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("i") information: String,
        @Field("m") mission: String
    ): ResponseBody

    /**
     * Shares the /push path with unregisterToken, and the two differ only in their fields. This
     * one sends f and no u, and Retrofit encodes its Booleans as true or false.
     */
    @FormUrlEncoded
    @POST("/push")
    suspend fun registerToken(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("o") osName: String,
        @Field("p") p: Boolean,
        @Field("t") fcmToken: String,
        @Field("f") isFCM: Boolean,
        @Field("uuid") deviceUUID: String,
        @Field("s") operation: String
    ): ResponseBody

    @FormUrlEncoded
    @POST("/push")
    suspend fun unregisterToken(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("o") osName: String,
        @Field("u") uId: String,
        @Field("p") p: Boolean,
        @Field("t") fcmToken: String,
        @Field("uuid") deviceUUID: String,
        @Field("s") operation: String
    ): ResponseBody
}
