/*
 * Retrofit POST to the root path, decoded into FeatureFlagResponse.
 */
package app.pinion.network

import app.pinion.model.FeatureFlagResponse
import retrofit2.http.POST

interface FeatureFlagInterface {

    @POST("/")
    suspend fun featureFlag(): FeatureFlagResponse
}
