/*
 * Builds two Material AlertDialog wrappers styled with the Pinion dialog background. DefaultDialog
 * takes slot lambdas and draws its dialog whenever composed, so callers decide whether to compose
 * it. InputDialog reads a caller-owned MutableState to decide visibility and writes false to it on
 * dismiss or on its button. Its text is hoisted: it shows whatever value the caller passes and
 * only reports edits through onValueChange. Password masking state lives inside InputDialog.
 */
package app.pinion.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.ui.theme.getPinionColors

/**
 * An omitted title leaves the title slot empty.
 */
@Composable
fun DefaultDialog(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    text: @Composable () -> Unit,
    buttons: @Composable () -> Unit, // The content we want in the AlertDialog
    onDismissRequest: () -> Unit,
) {
    // The caller's modifier is padded by 24dp on the dialog itself and is also reused, without
    // that padding, on the Column wrapping the buttons.
    AlertDialog(
        modifier = modifier.padding(24.dp),
        onDismissRequest = onDismissRequest,
        title = title,
        text = text,
        buttons = { Column(modifier = modifier) { buttons() } },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = getPinionColors().alertDialogBackground
    )
}

/**
 * Text entry dialog; nothing is composed while showDialog is false, and a null title or buttonText
 * gives an empty title slot or the label Ok.
 */
@Composable
fun InputDialog(
    value: String,
    title: String?,
    message: String,
    buttonText: String?,
    onClickButton: () -> Unit,
    onValueChange: (String) -> Unit,
    isPassword: Boolean,
    showDialog: MutableState<Boolean>
) {
    // Remembered outside the visibility check, so a toggled reveal persists across closing and
    // reopening while this composable stays in composition; it starts false, so passwords are
    // masked at first.
    val showPass = remember { mutableStateOf(false) }
    if (showDialog.value) {
        // Tapping outside or pressing back only hides the dialog; onClickButton is not called.
        AlertDialog(
            onDismissRequest = {
                showDialog.value = false
            },
            buttons = {
                Column(
                    Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    /** Input field & confirm button */
                    OutlinedTextField(
                        value = value,
                        onValueChange = {
                            onValueChange(it)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        visualTransformation = if (isPassword && !showPass.value) PasswordVisualTransformation() else VisualTransformation.None,
                        trailingIcon = {
                            if (isPassword) {
                                // The icon shows what a tap will do: while the text is revealed it
                                // offers VisibilityOff to mask it again.
                                val image = if (showPass.value) Icons.Default.VisibilityOff else Icons.Default.Visibility
                                Icon(
                                    modifier = Modifier.clickable {  showPass.value = !showPass.value },
                                    imageVector = image, contentDescription = null
                                )
                            }
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // Closes first, then runs the callback, so a callback that sets showDialog
                    // back to true keeps the dialog open.
                    PrimaryButton(
                        text = buttonText ?: "Ok",
                        onClick = {
                            showDialog.value = false
                            onClickButton()
                        },
                        modifier = Modifier
                            .padding(vertical = 24.dp)
                            .fillMaxWidth(),
                        fontSize = 16.sp,
                        elevation = ButtonDefaults.elevation(0.dp)
                    )
                }
            },
            title = { title?.let { Text(text = it) } },
            text = { Text(text = message) }
        )
    }
}
