/*
 * Exposes two static composable lambdas, one drawing a right chevron icon and one a left chevron,
 * each created once and shared.
 */
@file:JvmName("ComposableSingletons\$GeoGroupKt")

package app.pinion.ui.views.main.missionDetails

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val `lambda$73147120`: ComposableLambdaImpl =
    ComposableLambdaImpl(73147120, GeoGroupLambda.INSTANCE, false)

@JvmField
val `lambda$1957913785`: ComposableLambdaImpl =
    ComposableLambdaImpl(1957913785, GeoGroupLambda.INSTANCE1, false)
