/*
 * Publishes one static composable lambda wrapping GeoMissionDetailLambda case 5, which renders an
 * empty text.
 */
@file:JvmName("ComposableSingletons\$MissionDetailFromRedeemKt")

package app.pinion.ui.views.main.missionDetails

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val `lambda$679405931`: ComposableLambdaImpl =
    ComposableLambdaImpl(679405931, GeoMissionDetailLambda.INSTANCE5, false)
