/*
 * Retrofit calls for working through a mission form. Every request except uploadFile sends the
 * user and ptoken headers plus form-encoded fields, and most repeat the mission, aid and atoken
 * fields. engage and start decode a Form, and signMediaUrl decodes a SignedUrl. These are suspend
 * functions without a Response wrapper, so a non-2xx reply surfaces as an HttpException.
 */
package app.pinion.network

import app.pinion.model.form.Form
import app.pinion.model.form.SignedUrl
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface FormInterface {

    @FormUrlEncoded
    @POST("/abort")
    suspend fun abort(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("mission") mission: String,
        @Field("aid") answerId: String,
        @Field("atoken") answerToken: String
    ): Boolean

    @FormUrlEncoded
    @POST("/engage")
    suspend fun engage(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?,
        @Field("mission") mission: String,
        @Field("locid") locationId: String,
        @Field("cid") clusterId: String,
        @Field("exid") explorerId: String
    ): Form

    /**
     * Returns Unit, so the reply body is discarded. The rating Int is sent as its decimal text, so
     * 4 becomes r=4.
     */
    @FormUrlEncoded
    @POST("/rating4")
    suspend fun missionRating(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("mission") missionId: String,
        @Field("aid") answerId: String,
        @Field("atoken") answerToken: String,
        @Field("r") rating: Int
    )

    /**
     * The caller must already have serialized answers, deltaq, ccq, qnav and qnavd to strings.
     * Retrofit only form-encodes them, escaping characters such as & and =.
     */
    @FormUrlEncoded
    @POST("/debriefing4")
    suspend fun send(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?,
        @Field("mission") missionId: String,
        @Field("locid") locationId: String,
        @Field("cid") clusterId: String,
        @Field("exid") explorerId: String,
        @Field("aid") answerId: String,
        @Field("atoken") answerToken: String,
        @Field("answers") answers: String,
        @Field("deltaq") deltaq: String,
        @Field("ccq") consistencyCheckArray: String,
        @Field("qnav") questionsNav: String,
        @Field("qnavd") questionsNavDelta: String
    )

    @FormUrlEncoded
    @POST("/sign_media_url")
    suspend fun signMediaUrl(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("mission") missionId: String,
        @Field("aid") answerId: String,
        @Field("qtype") questionType: String,
        @Field("qn") questionNumber: String,
        @Field("vidName") videoName: String,
        @Field("audioName") audioName: String,
        @Field("chk") md5Checksum: String,
        @Field("atoken") answerToken: String
    ): SignedUrl

    @FormUrlEncoded
    @POST("/start")
    suspend fun start(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?,
        @Field("mission") mission: String,
        @Field("locid") locationId: String,
        @Field("cid") clusterId: String,
        @Field("exid") explorerId: String,
        @Field("aid") answerId: String,
        @Field("atoken") answerToken: String
    ): Form

    /**
     * There is no form encoding and there are no user headers: the body is sent as given to an
     * absolute URL that replaces the base URL. Content-MD5 carries chk so the receiver can check
     * the bytes.
     */
    @PUT
    suspend fun uploadFile(
        @Url uploadUrl: String,
        @Header("Content-MD5") chk: String,
        @Body file: RequestBody
    ): ResponseBody
}
