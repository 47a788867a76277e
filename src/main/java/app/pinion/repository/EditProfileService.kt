/*
 * Exposes four eight-argument network calls through one function reference. invoke casts the bound
 * receiver by classId and forwards seven request values plus a continuation in the order received.
 * Case 0 sends seven strings to SettingsInterface.editProfile, and case 1 sends five strings and
 * two Doubles to singleMission. Case 2 passes strings, Doubles, a List and a Boolean to
 * fetchUserInfo, and any other classId sends seven strings to vrfDocsMedia. Every argument is cast
 * as nullable, so nulls pass through to the interface untouched.
 */
package app.pinion.repository

import app.pinion.network.MissionsInterface
import app.pinion.network.SettingsInterface
import app.pinion.network.UserInterface

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function8
import kotlin.jvm.internal.FunctionReferenceImpl

// One shared function reference; classId selects the bound target.
class EditProfileService(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val classId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function8<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
        p6: Any?,
        p7: Any?,
        p8: Any?,
    ): Any? =
        when (classId) {
            // A value of the wrong type for its position, such as an Int where a String is
            // expected, fails here with ClassCastException rather than inside the interface.
            0 ->
                (receiver as SettingsInterface).editProfile(
                    p1 as String?,
                    p2 as String?,
                    p3 as String?,
                    p4 as String?,
                    p5 as String?,
                    p6 as String?,
                    p7 as String?,
                    p8 as Continuation<*>?,
                )
            1 ->
                (receiver as MissionsInterface).singleMission(
                    p1 as String?,
                    p2 as String?,
                    p3 as String?,
                    p4 as String?,
                    p5 as String?,
                    p6 as Double?,
                    p7 as Double?,
                    p8 as Continuation<*>?,
                )
            2 ->
                (receiver as UserInterface).fetchUserInfo(
                    p1 as String?,
                    p2 as String?,
                    p3 as Double?,
                    p4 as Double?,
                    p5 as String?,
                    p6 as List<*>?,
                    p7 as Boolean?,
                    p8 as Continuation<*>?,
                )
            else ->
                (receiver as UserInterface).vrfDocsMedia(
                    p1 as String?,
                    p2 as String?,
                    p3 as String?,
                    p4 as String?,
                    p5 as String?,
                    p6 as String?,
                    p7 as String?,
                    p8 as Continuation<*>?,
                )
        }
}
