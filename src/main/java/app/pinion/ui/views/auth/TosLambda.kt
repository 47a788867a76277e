/*
 * Renders one of several small auth-screen UI fragments, chosen by an integer that is fixed for
 * each instance. The companion object builds twelve instances with arities 0 through 11. The
 * top-level lambda values in the sibling files call these instances through the invoke operator,
 * so each call site always gets the same fragment. The output depends only on the arity, string
 * resources and the value getPinionColors() returns.
 */
package app.pinion.ui.views.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.pinion.ui.theme.getPinionColors

import br.com.pinion.R

// Shared content for the auth screens' composable singletons, selected by arity.
class TosLambda(val arity: Int) {

    @Composable
    operator fun invoke() {
        // Because arity is a val, a given instance takes the same branch on every recomposition.
        when (arity) {
            0 -> {
                Text(text = stringResource(R.string.pinion))
            }
            1 -> {
                // Arity 1 emits a Text with an empty string, so a Text node is still composed.
                Text("")
            }
            2 -> {
                // Arities 2, 3 and 4 all emit this same Clear icon, with "Icon Clear" as its
                // content description.
                Icon(
                    imageVector = Icons.Filled.Clear,
                    "Icon Clear"
                )
            }
            3 -> {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    "Icon Clear"
                )
            }
            4 -> {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    "Icon Clear"
                )
            }
            5 -> {
                // A full-width row with 50 dp of bottom padding; the logo is fixed at 150 dp wide,
                // scaled to fill that width and aligned to the start.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 50.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(getPinionColors().topBarLogo),
                        contentDescription = "Logo",
                        modifier = Modifier.width(150.dp),
                        contentScale = ContentScale.FillWidth,
                        alignment = Alignment.CenterStart,
                    )
                }
            }
            6 -> {
                Text(text = stringResource(R.string.tos_accept_message))
            }
            7 -> {
                Text(text = stringResource(R.string.tos_reject_confirmation))
            }
            8 -> {
                Text(text = stringResource(R.string.generic_error_message))
            }
            9 -> {
                Text(text = stringResource(R.string.pinion))
            }
            10 -> {
                Text(text = stringResource(R.string.pinion))
            }
            else -> {
                // Any arity outside 0 through 10, including instance11, lands here and renders the
                // same logo row as arity 5.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 50.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(getPinionColors().topBarLogo),
                        contentDescription = "Logo",
                        modifier = Modifier.width(150.dp),
                        contentScale = ContentScale.FillWidth,
                        alignment = Alignment.CenterStart,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Each instance is created once, with the companion object, so every lambda value reuses
         * the same object.
         */
        val instance = TosLambda(0)

        val instance1 = TosLambda(1)
        val instance2 = TosLambda(2)
        val instance3 = TosLambda(3)
        val instance4 = TosLambda(4)
        val instance5 = TosLambda(5)
        val instance6 = TosLambda(6)
        val instance7 = TosLambda(7)
        val instance8 = TosLambda(8)
        val instance9 = TosLambda(9)
        val instance10 = TosLambda(10)

        val instance11 = TosLambda(11)
    }
}
