/*
 * Declares the Retrofit calls for account settings: reading and writing preferences, editing the
 * profile, acknowledging onboarding, changing the password, cancelling the account, signing a
 * media URL, setting a Pix key and uploading an image. Every call except the upload sends the user
 * and ptoken headers, and any form field passed as null is left out of the request.
 */
package app.pinion.network

import app.pinion.model.ChangePasswordResponse
import app.pinion.model.Onboarding
import app.pinion.model.SignedUrlUser
import app.pinion.model.User
import app.pinion.model.UserPix
import app.pinion.model.UserSettings
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface SettingsInterface {
    /**
     * Shares the /settings path with getUserSettings. write is sent as true or false, and each
     * null Int preference is dropped from the form, so a call can carry only the values being
     * changed.
     */
    @FormUrlEncoded
    @POST("/settings")
    suspend fun setUserSettings(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("write") write: Boolean,
        @Field("nfpush") pushNotifications: Int?,
        @Field("nfmail") emailNotifications: Int?,
        @Field("obenabled") onboardingUserEnabled: Int?,
    ): ResponseBody

    /**
     * Not form-encoded and has no parameters besides the headers, so this POST goes out with an
     * empty body.
     */
    @POST("/settings")
    suspend fun getUserSettings(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
    ): UserSettings

    @FormUrlEncoded
    @POST("/account")
    suspend fun editProfile(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("passwd") password: String,
        @Field("name") fullName: String,
        @Field("gender") gender: String,
        @Field("birthday") birthday: String,
        @Field("country") country: String,
    ): User

    /**
     * lat, lon and reset are left out when null, while key and value are always sent, even when
     * empty.
     */
    @FormUrlEncoded
    @POST("/ack_onboarding")
    suspend fun ackOnboarding(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?,
        @Field("lcountry") languageCountry: String,
        @Field("lang") language: String,
        @Field("locale") locale: String,
        @Field("ltest") languageTestString: String,
        @Field("reset") reset: Boolean?,
        @Field("key") key: String,
        @Field("value") value: String,
    ): Onboarding

    @FormUrlEncoded
    @POST("/passwd")
    suspend fun changePassword(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("passwd") currentPassword: String,
        @Field("newpass") newPassword: String,
    ): ChangePasswordResponse

    @FormUrlEncoded
    @POST("/cancelaccount")
    suspend fun cancelAccount(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("reason") cancelReason: String,
        @Field("passwd") password: String
    ): ResponseBody

    @FormUrlEncoded
    @POST("/pic")
    suspend fun signMediaUrl(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("c") c: String,
    ): SignedUrlUser

    @FormUrlEncoded
    @POST("/pixkey")
    suspend fun setPixKey(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("passwd") password: String,
        @Field("t") keyType: String,
        @Field("k") key: String,
    ): UserPix

    @PUT
    suspend fun uploadImageAws(
        @Url uploadUrl: String,
        @Header("Content-MD5") chk: String,
        @Body file: RequestBody
    ): ResponseBody
}
