/*
 * Builds top-bar UI around one cooldown MutableState that it shares with the caller. Content draws
 * a back icon button whose clicks go through cooldownClick with a 1300 ms delay, and the button is
 * disabled while cooldown.value is true. SettingsDialogButtons draws a confirm button and a cancel
 * button, and both set cooldown back to false.
 */
package app.pinion.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.pinion.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TopBarContent (
    private val cooldown: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onBackButton: () -> Unit
) {

        @Composable
        fun Content() {
            // The click lambda is remembered with scope and onBackButton as keys, so it is rebuilt
            // only when one of them changes; enabled reads cooldown.value, so the button
            // recomposes each time the flag changes.
            IconButton(
                onClick = remember(scope, onBackButton) {
                    { cooldownClick(cooldown, scope, 1300L, action = { onBackButton() }) }
                },
                enabled = !cooldown.value
            ) {
                BackIcon()
            }
        }

        @Composable
        fun SettingsDialogButtons() {
            val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
            PrimaryButton(
                stringResource(R.string.open_settings_dialog_button),
                remember(onBackButton) {
                    {
                        // Clearing the flag first re-enables the back button in Content before
                        // onBackButton runs.
                        cooldown.value = false
                        onBackButton()
                    }
                },
                Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                fontSize = 16.sp,
                elevation = elevation
            )
            Spacer(Modifier.height(10.dp))
            // Cancel clears cooldown inside a coroutine launched on scope and never calls
            // onBackButton.
            SecondaryButton(
                stringResource(R.string.cancel),
                remember(scope) {
                    { scope.launch { cooldown.value = false } }
                },
                Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                16.sp
            )
            Spacer(Modifier.height(10.dp))
        }
    }
