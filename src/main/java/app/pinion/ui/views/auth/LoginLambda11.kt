/*
 * Holds callbacks with no captured state, picked by kind at each invoke. Each branch casts the
 * single argument to the type its kind expects, so a mismatched argument throws
 * ClassCastException. Layout branches read an element's place in root coordinates and report it to
 * the shared TooltipPositionManager under one key per anchor. Other branches set navigation
 * options, disable focus, build a text view, test a string prefix or return a mission id. Many
 * kinds only return Unit or false.
 */
package app.pinion.ui.views.auth

import android.content.Context
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.unit.dp
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.pinion.model.Mission
import app.pinion.model.VerticalDirection
import app.pinion.utils.StringUtilsLambda0
import app.pinion.utils.TooltipPositionManager
import com.google.android.material.textview.MaterialTextView

// Callbacks without captured state, chosen by kind.
class LoginLambda11(val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                // Pops the entries above the login route before the navigation; kinds 5 and 6 do
                // the same.
                val builder = arg as NavOptionsBuilder
                builder.popUpTo("login")
                return unit
            }
            1 -> {
                val coordinates = arg as LayoutCoordinates
                // localToRoot(Offset.Zero) maps the element's top-left corner into root pixels, so
                // a field placed at 16,200 in the root yields Offset(16, 200). Kinds 2 and 3
                // repeat this with other keys.
                val position = coordinates.localToRoot(Offset.Zero)
                TooltipPositionManager.updatePosition(
                    "m.l.f", Offset(position.x, position.y), VerticalDirection.UP, 80.dp, 40.dp, 8.dp
                )
                return unit
            }
            2 -> {
                val coordinates = arg as LayoutCoordinates
                val position = coordinates.localToRoot(Offset.Zero)
                TooltipPositionManager.updatePosition(
                    "m.l.r", Offset(position.x, position.y), VerticalDirection.UP, 80.dp, 40.dp, 8.dp
                )
                return unit
            }
            3 -> {
                val coordinates = arg as LayoutCoordinates
                val position = coordinates.localToRoot(Offset.Zero)
                TooltipPositionManager.updatePosition(
                    "m.l.m", Offset(position.x, position.y), VerticalDirection.UP, 80.dp, 40.dp, 8.dp
                )
                return unit
            }
            4 -> {
                val context = arg as Context
                // Builds a fresh MaterialTextView for the given context, with no attribute set, on
                // each call.
                return MaterialTextView(context, null)
            }
            5 -> {
                val builder = arg as NavOptionsBuilder
                builder.popUpTo("login")
                return unit
            }
            6 -> {
                val builder = arg as NavOptionsBuilder
                builder.popUpTo("login")
                return unit
            }
            7 -> {
                (arg as FocusProperties).canFocus = false
                return unit
            }
            8 -> {
                (arg as FocusProperties).canFocus = false
                return unit
            }
            9 -> return unit
            10 -> return unit
            11 -> {
                (arg as FocusProperties).canFocus = false
                return unit
            }
            12 -> {
                (arg as FocusProperties).canFocus = false
                return unit
            }
            13 -> {
                val s = arg as String
                // The prefix test is exact and case-sensitive: "auto other||#||x" gives true and
                // "Auto other||#||x" gives false.
                return s.startsWith("auto other||#||")
            }
            14 -> {
                val mission = arg as Mission
                return mission.id
            }
            15 -> return unit
            16 -> return unit
            17 -> return unit
            18 -> return unit
            19 -> return unit
            20 -> return unit
            21 -> return unit
            22 -> return unit
            23 -> return unit
            24 -> return false
            25 -> return unit
            26 -> return false
            27 -> return unit
            28 -> {
                val coordinates = arg as LayoutCoordinates
                // Takes the element's bounds within the root, clipped by its parents, and uses
                // their top center.
                val topCenter = coordinates.findRootCoordinates()
                    .localBoundingBoxOf(coordinates, true).topCenter
                val shift = 30f
                // Subtracting 30 from both axes moves the anchor up and to the left of the top
                // center, so a top center at (200, 500) becomes (170, 470).
                val position = Offset(topCenter.x - shift, topCenter.y - shift)
                val direction = VerticalDirection.DOWN
                val size = 24.dp
                TooltipPositionManager.updatePosition("m.v.i", position, direction, size, size, 8.dp)
                return unit
            }
            else -> {
                val builder = arg as NavOptionsBuilder
                @Suppress("UNCHECKED_CAST")
                builder.popUpTo("splash", StringUtilsLambda0(1) as PopUpToBuilder.() -> Unit)
                // launchSingleTop keeps a second copy of the target off the stack when it is
                // already on top.
                builder.launchSingleTop = true
                return unit
            }
        }
    }
}
