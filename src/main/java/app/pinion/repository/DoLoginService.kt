/*
 * Adapts twelve network calls and two channel paths to one three-argument function object: invoke
 * casts the bound receiver to the type that classId names and forwards the arguments. Cases 0 to
 * 11 each pass two request values and a continuation to a network interface. Case 12 and any other
 * value instead hand an element to a BufferedChannel's onUndeliveredElement handler, with a
 * CoroutineContext as the third argument. A classId that does not match the bound receiver fails
 * with ClassCastException at the cast, not when the reference is built.
 */
package app.pinion.repository

import app.pinion.network.MissionsInterface
import app.pinion.network.PixInterface
import app.pinion.network.ProfileDataPointsInterface
import app.pinion.network.ReportInterface
import app.pinion.network.SettingsInterface
import app.pinion.network.TransactionInterface
import app.pinion.network.UserInterface

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.internal.InlineList

// One shared function reference; classId selects the bound target.
class DoLoginService(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val classId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? =
        when (classId) {
            // The receiver is whatever was bound when this reference was constructed, and nothing
            // checks it against classId, so each case's cast is the only guard.
            0 -> (receiver as UserInterface).login(p1 as String, p2 as String, p3 as Continuation<*>)
            1 -> (receiver as MissionsInterface).chains(p1 as String, p2 as String, p3 as Continuation<*>)
            2 -> (receiver as MissionsInterface).virtualMissions(p1 as String, p2 as String, p3 as Continuation<*>)
            3 -> (receiver as PixInterface).paypalWithdraw(p1 as String, p2 as String, p3 as Continuation<*>)
            4 -> (receiver as PixInterface).pixWithdraw(p1 as String, p2 as String, p3 as Continuation<*>)
            5 ->
                (receiver as ProfileDataPointsInterface).getProfileDataPoints(
                    p1 as String,
                    p2 as String,
                    p3 as Continuation<*>,
                )
            6 -> (receiver as ReportInterface).getCategories(p1 as String, p2 as String, p3 as Continuation<*>)
            // The second argument may be any Number because it is converted with toInt. For
            // example, 3L or 3.0 both reach endReport as 3, and 2.9 is truncated to 2.
            7 -> (receiver as ReportInterface).endReport(p1 as String, (p2 as Number).toInt(), p3 as Continuation<*>)
            8 -> (receiver as SettingsInterface).getUserSettings(p1 as String, p2 as String, p3 as Continuation<*>)
            9 ->
                (receiver as TransactionInterface).getPendingWalletTransactions(
                    p1 as String,
                    p2 as String,
                    p3 as Continuation<*>,
                )
            10 -> (receiver as UserInterface).fetchUserProfile(p1 as String, p2 as String, p3 as Continuation<*>)
            11 -> (receiver as UserInterface).resetVrfEmail(p1 as String, p2 as String, p3 as Continuation<*>)
            12 -> {
                val context = p3 as CoroutineContext
                // p1 is ignored here, and p2 is passed as the element. p3 must be a
                // CoroutineContext rather than a Continuation, and the handler is cast unchecked
                // to accept Any.
                InlineList.callUndeliveredElement((receiver as BufferedChannel<*>).onUndeliveredElement as Function1<Any, Unit>, p2, context)
                Unit
            }
            else -> {
                // p2 must be a ChannelResult, and getOrNull_impl reads its element from the
                // holder. Because of the !!, a result with no element throws NullPointerException
                // before the handler is called.
                val holder = (p2 as ChannelResult<*>).holder
                val context = p3 as CoroutineContext
                InlineList.callUndeliveredElement(
                    (receiver as BufferedChannel<*>).onUndeliveredElement as Function1<Any, Unit>,
                    ChannelResult.getOrNull_impl(holder)!!,
                    context,
                )
                Unit
            }
        }
}
