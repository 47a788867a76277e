/*
 * Adapts four network interface calls to one six-argument function type whose last argument is
 * always the Continuation. The receiver is the interface instance, and classId picks
 * FormInterface.abort, MissionsInterface.engageGeoGroup or redeem, or SettingsInterface.setPixKey.
 * Arguments are cast only inside invoke, so callers must pass values in the order the chosen
 * branch expects.
 */
package app.pinion.repository

import app.pinion.network.FormInterface
import app.pinion.network.MissionsInterface
import app.pinion.network.SettingsInterface
import kotlin.coroutines.Continuation

// Shared function object; classId selects which service call is made on the receiver.
internal class FormRepositoryAbortServiceFunction(
    private val classId: Int,
    private val receiver: Any
) : (Any?, Any?, Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
        p6: Any?
    ): Any? {
        when (classId) {
            0 -> {
                // All five leading arguments must be non-null Strings, or the casts throw.
                return (receiver as FormInterface).abort(
                    p1 as String,
                    p2 as String,
                    p3 as String,
                    p4 as String,
                    p5 as String,
                    p6 as Continuation<Boolean>
                )
            }
            1 -> {
                // p4 and p5 take any Number, so an Int 3 arrives as 3.0; null fails the non-null
                // cast.
                return (receiver as MissionsInterface).engageGeoGroup(
                    p1 as String,
                    p2 as String,
                    p3 as String,
                    (p4 as Number).toDouble(),
                    (p5 as Number).toDouble(),
                    p6 as Continuation<Boolean>
                )
            }
            2 -> {
                // Unlike branch 1, p4 and p5 must be Double or null, so an Int value fails the
                // cast; the continuation is typed Any?.
                return (receiver as MissionsInterface).redeem(
                    p1 as String,
                    p2 as String,
                    p3 as String,
                    p4 as Double?,
                    p5 as Double?,
                    p6 as Continuation<Any?>
                )
            }
            else -> {
                // Every classId other than 0, 1 or 2 reaches setPixKey, so the receiver must then
                // be a SettingsInterface.
                return (receiver as SettingsInterface).setPixKey(
                    p1 as String,
                    p2 as String,
                    p3 as String,
                    p4 as String,
                    p5 as String,
                    p6 as Continuation<Boolean>
                )
            }
        }
    }
}
