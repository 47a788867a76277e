/*
 * Declares the Retrofit calls for the user account: signup, login, user and profile data, password
 * recovery, waitlist entry, email and phone verification, terms acceptance, and identity-document
 * verification with a photo upload. signup, login, forgotPass and waitlist send no user or ptoken
 * headers, and neither does the upload. Every other call carries both headers.
 */
package app.pinion.network

import app.pinion.model.ForgotPassResponse
import app.pinion.model.ResponseVrfDocsMedia
import app.pinion.model.User
import app.pinion.model.UserProfile
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface UserInterface {
    /**
     * Null lat, lon and tracking_consent_granted are left out of the form. Each root_detection
     * entry becomes its own repeated field, so an empty list sends none.
     */
    @FormUrlEncoded
    @POST("/user")
    suspend fun fetchUserInfo(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?,
        @Field("ltest") languageTestString: String,
        @Field("root_detection") rootDetection: List<String>,
        @Field("tracking_consent_granted") trackingConsentGranted: Boolean?,
    ): User

    @FormUrlEncoded
    @POST("/signup")
    suspend fun signup(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("passwd") passwd: String,
        @Field("country") country: String,
        @Field("birthday") birthday: String,
        @Field("gender") gender: String,
    ): User

    /**
     * Returns the decoded User. A non-2xx reply is thrown as an HttpException, not returned as a
     * value.
     */
    @FormUrlEncoded
    @POST("/auth")
    suspend fun login(
        @Field("email") email: String,
        @Field("passwd") password: String
    ): User

    @POST("/profile")
    suspend fun fetchUserProfile(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
    ): UserProfile

    @FormUrlEncoded
    @POST("/vrf_email")
    suspend fun vrfEmail(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("e") email: String
    ): ResponseBody

    /**
     * Sends only the phone number. vrfPhoneCheck posts the code in a separate request, and the two
     * calls share nothing but the session headers.
     */
    @FormUrlEncoded
    @POST("/vrf_phone")
    suspend fun vrfPhone(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("phone") phoneNumber: String
    ): ResponseBody

    @FormUrlEncoded
    @POST("/vrf_phone_check")
    suspend fun vrfPhoneCheck(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("code") code: String
    ): ResponseBody

    /**
     * Has no form fields, so the POST body is empty. The path holds a second segment after
     * vrf_reset.
     */
    @POST("/vrf_reset/email")
    suspend fun resetVrfEmail(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String
    ): ResponseBody

    @FormUrlEncoded
    @POST("/forgot")
    suspend fun forgotPass(
        @Field("email") email: String
    ): ForgotPassResponse

    @FormUrlEncoded
    @POST("/waitlist")
    suspend fun waitlist(
        @Field("name") fullName: String,
        @Field("email") email: String,
        @Field("zipcode") zipcode: String,
    ): ResponseBody

    @FormUrlEncoded
    @POST("/tos")
    suspend fun sendTos(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("tos") tos: String,
    ): ResponseBody

    @FormUrlEncoded
    @POST("/vrf_docs")
    suspend fun vrfDocs(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("doctype") documentType: String,
        @Field("fullname") fullName: String,
        @Field("cpf") cpf: String,
        @Field("birth") birthdate: String,
    ): ResponseBody

    /**
     * All four checksum fields are always sent, even when empty, whatever the value of doctype.
     */
    @FormUrlEncoded
    @POST("/vrf_docs_media")
    suspend fun vrfDocsMedia(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("doctype") documentType: String,
        @Field("chk_selfie") selfieMd5Checksum: String,
        @Field("chk_cnh") cnhMd5Checksum: String,
        @Field("chk_rg") rgMd5Checksum: String,
        @Field("chk_cpf") cpfMd5Checksum: String,
    ): ResponseVrfDocsMedia

    @PUT
    suspend fun uploadDocumentPhotoAws(
        @Url uploadUrl: String,
        @Header("Content-MD5") chk: String,
        @Body file: RequestBody
    ): ResponseBody
}
