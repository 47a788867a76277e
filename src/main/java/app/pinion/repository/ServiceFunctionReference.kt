/*
 * Wraps ten service-interface calls as a single four-argument suspend function, chosen by index
 * and bound to receiver. invoke casts receiver and each argument to the types the chosen call
 * expects, so callers must pass the arguments in that call's parameter order. A wrong type, or a
 * null where a non-null type is cast, makes invoke throw.
 */
package app.pinion.repository

import app.pinion.network.MissionsInterface
import app.pinion.network.ProfileDataPointsInterface
import app.pinion.network.PushInterface
import app.pinion.network.SettingsInterface
import app.pinion.network.TransactionInterface

/**
 * index 0 to 8 picks a call; any other index, including a negative one, runs changePassword.
 */
internal class ServiceFunctionReference(
    private val receiver: Any,
    private val index: Int,
) : suspend (Any?, Any?, Any?, Any?) -> Any {
    override suspend fun invoke(one: Any?, two: Any?, three: Any?, four: Any?): Any = when (index) {
        0 -> (receiver as SettingsInterface).cancelAccount(
            userId = one as String,
            pToken = two as String,
            cancelDescription = three as String,
            passwordKey = four as String
        )

        1 -> (receiver as MissionsInterface).explorerMissions(
            userId = one as String,
            pToken = two as String,
            latitude = three as Double,
            longitude = four as Double
        )

        // Unlike indices 1 and 3, red zones take latitude and longitude as strings.
        2 -> (receiver as MissionsInterface).explorerRedZones(
            userId = one as String,
            pToken = two as String,
            latitude = three as String,
            longitude = four as String
        )

        3 -> (receiver as MissionsInterface).geoGroupMissions(
            userId = one as String,
            pToken = two as String,
            latitude = three as Double,
            longitude = four as Double
        )

        // Only nearMissions accepts null coordinates.
        4 -> (receiver as MissionsInterface).nearMissions(
            userId = one as String,
            pToken = two as String,
            latitude = three as Double?,
            longitude = four as Double?
        )

        5 -> (receiver as ProfileDataPointsInterface).sendProfileDataPointsAnswer(
            userId = one as String,
            pToken = two as String,
            inapId = three as String,
            data = four as String
        )

        // Push ack takes pushId first, so userId and pToken shift to the second and third
        // arguments.
        6 -> (receiver as PushInterface).ack(
            pushId = one as String,
            userId = two as String,
            pToken = three as String,
            touched = four as String
        )

        // Indices 7 and 8 expect Int offset and page in the third and fourth arguments.
        7 -> (receiver as TransactionInterface).getOtherWalletTransactions(
            userId = one as String,
            pToken = two as String,
            offset = three as Int,
            page = four as Int
        )

        8 -> (receiver as TransactionInterface).getSuccessfulWalletTransactions(
            userId = one as String,
            pToken = two as String,
            offset = three as Int,
            page = four as Int
        )

        else -> (receiver as SettingsInterface).changePassword(
            userId = one as String,
            pToken = two as String,
            newPassword = three as String,
            currentPassword = four as String
        )
    }
}
