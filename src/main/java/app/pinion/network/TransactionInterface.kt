/*
 * Declares the Retrofit calls that list wallet transactions. Pending ones come back in a single
 * call, while successful and other ones are requested page by page through the skip and limit form
 * fields.
 */
package app.pinion.network

import app.pinion.model.OtherWalletTransaction
import app.pinion.model.PendingWalletTransaction
import app.pinion.model.SuccessfulWalletTransaction
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface TransactionInterface {
    /**
     * Takes no paging fields and has no form annotation, so it posts an empty body beside the
     * headers.
     */
    @POST("/wallet_pending")
    suspend fun getPendingWalletTransactions(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
    ): List<PendingWalletTransaction>

    @FormUrlEncoded
    @POST("/wallet_successful")
    suspend fun getSuccessfulWalletTransactions(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("skip") skip: Int,
        @Field("limit") limit: Int,
    ): List<SuccessfulWalletTransaction>

    @FormUrlEncoded
    @POST("/wallet_other")
    suspend fun getOtherWalletTransactions(
        @Header("user") userId: String,
        @Header("ptoken") pToken: String,
        @Field("skip") skip: Int,
        @Field("limit") limit: Int,
    ): List<OtherWalletTransaction>
}
