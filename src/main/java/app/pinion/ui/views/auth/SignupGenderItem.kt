/*
 * Shows a gender's localized title as a Text. It can only be invoked with a RowScope receiver,
 * such as a row's content.
 */
package app.pinion.ui.views.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.pinion.utils.GenderType

// Label of a gender entry in the dropdown menu
class SignupGenderItem(private val gender: GenderType, private val classId: Int) {

    @Composable
    operator fun RowScope.invoke() {
        // Both branches show the same text for any classId.
        when (classId) {
            0 -> {
                // gender.title is used as a string resource id, so it must name an existing
                // string.
                Text(stringResource(gender.title))
            }

            else -> {
                Text(stringResource(gender.title))
            }
        }
    }
}
