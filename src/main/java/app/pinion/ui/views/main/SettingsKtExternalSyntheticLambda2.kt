/*
 * Holds two strings and, on invoke, either shows version info built from them (classId 0) or
 * composes a preview-style function found by class name and method name through ComposableInvoker.
 * Which branch runs depends only on the constructor used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pinion.ui.views.main

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.tooling.ComposableInvoker

// 0: version info, else: preview content looked up by class and method name.
public class SettingsKtExternalSyntheticLambda2 : Function2<Any?, Any?, Any?> {
    public val classId: Int
    public val first: String
    public val second: String

    /**
     * flags is not stored, and this constructor always selects branch 0.
     */
    public constructor(str: String, flags: Int, str2: String) {
        this.classId = 0
        this.first = str
        this.second = str2
    }

    public constructor(str: String, str2: String) {
        this.classId = 1
        this.first = str
        this.second = str2
    }

    override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as GapComposer
        val changed = changedObj as Int
        when (this.classId) {
            0 -> {
                // Passes fixed flags and does not consult changedObj.
                VersionInfo(this.first, this.second, composer, updateChangedFlags(7))
                return Unit
            }
            else -> {
                // Only this branch checks whether it can skip. It runs the lookup when bit 0 is
                // set or the low two bits differ from 2.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ComposableInvoker.invokeComposable(this.first, this.second, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
