/*
 * Retrofit calls for finding and opening missions. Every request carries the user and ptoken
 * headers, and the @FormUrlEncoded ones send their arguments as form fields. Results are decoded
 * straight into model types, except for engageGeoGroup, whose raw ResponseBody is left for the
 * caller to read and close.
 */
package app.pinion.network

import app.pinion.model.ChainMission
import app.pinion.model.ExplorerPolygon
import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface MissionsInterface {

    /**
     * Has no form annotation and no fields, so the POST goes out with an empty body and only the
     * headers carry data.
     */
    @POST("/chains")
    suspend fun chains(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String
    ): List<ChainMission>

    @FormUrlEncoded
    @POST("/engage_geogroup")
    suspend fun engageGeoGroup(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("geogroup") groupId: String,
        @Field("lat") latitude: Double,
        @Field("lon") longitude: Double,
    ): ResponseBody

    /**
     * lat and lon are non-null Doubles here, so a location is required. nearMissions and redeem
     * accept null and then leave those fields out.
     */
    @FormUrlEncoded
    @POST("/explorer")
    suspend fun explorerMissions(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("lat") latitude: Double,
        @Field("lon") longitude: Double,
    ): List<Mission>

    @FormUrlEncoded
    @POST("/get_explorer_polygon")
    suspend fun explorerPolygon(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("polygon_id") polygonId: String
    ): ExplorerPolygon

    /**
     * Decoded as nested lists of numbers. No shape is enforced, so the inner lists may differ in
     * length.
     */
    @FormUrlEncoded
    @POST("/get_red_zones")
    suspend fun explorerRedZones(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("mission") missionId: String,
        @Field("exid") exid: String,
    ): List<List<Double>>

    @FormUrlEncoded
    @POST("/geogroups")
    suspend fun geoGroupMissions(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("lat") latitude: Double,
        @Field("lon") longitude: Double,
    ): List<MissionGroup>

    @FormUrlEncoded
    @POST("/near")
    suspend fun nearMissions(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?,
    ): List<Mission>

    @FormUrlEncoded
    @POST("/redeem")
    suspend fun redeem(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("redeem") redeem: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?,
    ): Mission

    /**
     * Uses mid and lid as field names, unlike the mission and locid names that FormInterface uses
     * for similar values.
     */
    @FormUrlEncoded
    @POST("/mission")
    suspend fun singleMission(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("mid") missionId: String,
        @Field("lid") locationId: String,
        @Field("exid") explorerId: String,
        @Field("lat") latitude: Double?,
        @Field("lon") longitude: Double?
    ): Mission

    /**
     * Sends no location, only the two headers.
     */
    @POST("/virtual")
    suspend fun virtualMissions(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
    ): List<Mission>
}
