/*
 * Renders an icon button whose click sends the terms-click event to the view model, with an icon
 * that shows whether the shared state holds a value. The state is read inside the icon's content,
 * so a change to its value recomposes the icon between check and add. classId is fixed at
 * construction.
 */
package app.pinion.ui.views.auth

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import app.pinion.R
import app.pinion.viewmodel.SignupEvent
import app.pinion.viewmodel.SignupViewModel

// Trailing icon button of a signup text field; it is kept out of focus traversal
class SignupButtonContent(
    private val viewModel: SignupViewModel,
    private val uiStateDelegate: MutableState<Any?>,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        // Both branches build the same button, so classId does not change what is shown or sent.
        when (classId) {

            0 -> {
                IconButton(
                    onClick = { viewModel.onEvent(SignupEvent.OnTermsClick) },
                    modifier = Modifier.focusProperties(a@{
                        // With canFocus false, keyboard and directional focus moves skip this
                        // button, but taps still trigger onClick.
                        this@a.canFocus = false
                    }),
                    content = { Icon(
                        if (uiStateDelegate.value != null) {
                            // Any non-null value, of any type, shows the check icon; only null
                            // shows the add icon.
                            ImageVector.vectorResource(R.drawable.ic_check)
                        } else {
                            ImageVector.vectorResource(R.drawable.ic_add)
                        }, 
                        tint = Color.Black,
                        contentDescription = ""
                    ) }
                )
            }

            else -> {
                // This is the same button as branch 0, with the icon choice written as one
                // expression.
                IconButton(
                    onClick = { viewModel.onEvent(SignupEvent.OnTermsClick) },
                    modifier = Modifier.focusProperties(a@{
                        this@a.canFocus = false
                    }),
                    content = { Icon(imageVector = if (uiStateDelegate.value != null) ImageVector.vectorResource(R.drawable.ic_check) else ImageVector.vectorResource(R.drawable.ic_add), tint = Color.Black, contentDescription = "") }
                )
            }
        }
    }
}
