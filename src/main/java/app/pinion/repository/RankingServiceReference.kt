/*
 * Forwards one suspend call, picked by classId, to a method on a receiver that is stored untyped
 * and cast to UserInterface, MissionsInterface or RankingInterface only when invoked, so the id
 * and receiver type must match.
 */
package app.pinion.repository

import app.pinion.network.MissionsInterface
import app.pinion.network.RankingInterface
import app.pinion.network.UserInterface

class RankingServiceReference(
    private val receiver: Any?,
    private val classId: Int
) {
    // Function reference for creating suspend lambda
    suspend operator fun invoke(
        first: String,
        second: String,
        third: Any
    ): Any? {
        // Any id outside 0 to 6, negatives included, reaches waitlist, and a wrong receiver or
        // third-argument type throws ClassCastException.
        return when (classId) {
            0 -> (receiver as UserInterface).sendTos(first, second, third as String)
            1 -> (receiver as MissionsInterface).explorerPolygon(first, second, third as String)
            // Ranking ids accept any Number and truncate it, so 10.7 is sent as 10.
            2 -> (receiver as RankingInterface).cityRanking(first, second, (third as Number).toInt())
            3 -> (receiver as RankingInterface).globalRanking(first, second, (third as Number).toInt())
            4 -> (receiver as UserInterface).vrfPhone(first, second, third as String)
            5 -> (receiver as UserInterface).vrfPhoneCheck(first, second, third as String)
            6 -> (receiver as UserInterface).vrfEmail(first, second, third as String)
            else -> (receiver as UserInterface).waitlist(first, second, third as String)
        }
    }
}
