/*
 * Publishes one static composable lambda wrapping GeoGroupLambda case 5, which renders the async
 * image content.
 */
@file:JvmName("ComposableSingletons\$VirtualMissionDetailKt")

package app.pinion.ui.views.main.missionDetails

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val `lambda$20843224`: ComposableLambdaImpl =
    ComposableLambdaImpl(20843224, GeoGroupLambda.INSTANCE5, false)
