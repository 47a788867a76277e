/*
 * Fetches city and global rankings as lists of Ranking. Both send the user and ptoken headers and
 * a collapsed Int as a form field, for example collapsed=1.
 */
package app.pinion.network

import app.pinion.model.Ranking
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface RankingInterface {

    @FormUrlEncoded
    @POST("/r_city")
    suspend fun cityRanking(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("collapsed") collapsed: Int,
    ): List<Ranking>

    @FormUrlEncoded
    @POST("/r_global")
    suspend fun globalRanking(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("collapsed") collapsed: Int,
    ): List<Ranking>
}
