/*
 * Publishes seven static composable lambdas as JVM fields, each pairing an integer key with one
 * prebuilt renderer. From GeoMissionDetailLambda come the external-maps title and the location and
 * direction icons; from GeoGroupLambda come the Google Maps, Waze and cancel labels. Because each
 * field is initialized only once, every composition reuses the same lambda objects.
 */
@file:JvmName("ComposableSingletons\$GeoMissionDetailKt")

package app.pinion.ui.views.main.missionDetails

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val `lambda$1673934381`: ComposableLambdaImpl =
    ComposableLambdaImpl(1673934381, GeoMissionDetailLambda.INSTANCE3, false)

@JvmField
val `lambda$2104280654`: ComposableLambdaImpl =
    ComposableLambdaImpl(2104280654, GeoMissionDetailLambda.INSTANCE4, false)

/**
 * A leading underscore in the field name marks a negative key; here the key is -703737983.
 */
@JvmField
val `_lambda$_703737983`: ComposableLambdaImpl =
    ComposableLambdaImpl(-703737983, GeoMissionDetailLambda.INSTANCE, false)

@JvmField
val `lambda$1111774138`: ComposableLambdaImpl =
    ComposableLambdaImpl(1111774138, GeoGroupLambda.INSTANCE2, false)

@JvmField
val `lambda$836507970`: ComposableLambdaImpl =
    ComposableLambdaImpl(836507970, GeoGroupLambda.INSTANCE4, false)

@JvmField
val `lambda$1640923235`: ComposableLambdaImpl =
    ComposableLambdaImpl(1640923235, GeoGroupLambda.INSTANCE3, false)

@JvmField
val `_lambda$_1244301038`: ComposableLambdaImpl =
    ComposableLambdaImpl(-1244301038, GeoMissionDetailLambda.INSTANCE1, false)

@JvmField
val `_lambda$_1892484141`: ComposableLambdaImpl =
    ComposableLambdaImpl(-1892484141, GeoMissionDetailLambda.INSTANCE2, false)
