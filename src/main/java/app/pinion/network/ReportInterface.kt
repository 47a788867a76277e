/*
 * Declares the Retrofit calls of the support-report flow: starting a report with its form data,
 * listing help categories and the articles of one category, and ending a report. Each call is a
 * suspend function that returns the decoded body, and a non-2xx reply is thrown as an
 * HttpException rather than returned.
 */
package app.pinion.network

import app.pinion.model.Article
import app.pinion.model.Category
import app.pinion.model.StartReportResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ReportInterface {
    /**
     * Null fields (l, exid, gh, lat, lon, loc) are left out of the form, while every String field is
     * always sent, even when empty. Each entry of images becomes its own repeated chk field, and
     * an empty list sends none.
     */
    @FormUrlEncoded
    @POST("/report_start")
    suspend fun startReport(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("s") screen: String,
        @Field("p") category: String,
        @Field("m") missionId: String,
        @Field("l") locId: Int?,
        @Field("exid") explorerId: Int?,
        @Field("a") answerId: String,
        @Field("t") cashFlowId: String,
        @Field("e") email: String,
        @Field("d") descriptionText: String,
        @Field("ga") horizontalAccuracy: String,
        @Field("gal") altitude: String,
        @Field("gala") verticalAccuracy: String,
        @Field("gh") heading: String?,
        @Field("gs") speed: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?,
        @Field("loc") isLocEnabled: Boolean?,
        @Field("loca") locAuthorizationStatus: String,
        @Field("lcountry") regionCode: String,
        @Field("lang") languageCode: String,
        @Field("locale") locale: String,
        @Field("ltest") localeTest: String,
        @Field("chk") images: List<String>,
    ): StartReportResponse

    /**
     * Sends only the user and ptoken headers and no parameters, and decodes the body straight into
     * a list of categories.
     */
    @GET("/report_faq_categories")
    suspend fun getCategories(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
    ): List<Category>

    /**
     * Unlike getCategories, this call carries no user or ptoken header. Retrofit URL-encodes
     * category as a query parameter, and an empty string is still sent as an empty value.
     */
    @GET("/report_faq_articles")
    suspend fun getArticles(
        @Query("category") category: String
    ): List<Article>

    /**
     * Carries no session headers. The result is the raw ResponseBody, so the caller decides
     * whether to read it and must close it.
     */
    @FormUrlEncoded
    @POST("/report_end")
    suspend fun endReport(
        @Field("supid") supportId: String,
        @Field("nimgs") numberOfImages: Int,
    ): ResponseBody
}
