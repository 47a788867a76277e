/*
 * Provides composable building blocks for text entry and rich text. ValidableTextField and
 * DefaultOutlinedTextField both wrap Material OutlinedTextField with an 8dp rounded shape. The
 * first adds an error line under the label, password masking, an optional autofill hook and colors
 * driven by validation; the second passes its options almost straight through. HtmlText hosts an
 * Android TextView to render HTML markup, and RenderTextWithClickableLinks splits a string at
 * anchor tags, emitting HtmlText for the plain stretches and an underlined tappable ClickableText
 * for each link, in source order.
 */
package app.pinion.ui.components

import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

import app.pinion.ui.theme.getPinionColors

/**
 * Single-line outlined field whose validation state comes from the caller: isError and
 * errorMessage are parameters, so the field never checks value itself.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ValidableTextField(
    modifier: Modifier = Modifier,
    isPassword: Boolean = false,
    passwordVisible: Boolean = false,
    textColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current).copy(alpha = ContentAlpha.disabled),
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    errorMessage: String,
    labelText: String,
    enabled: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: String = "",
    backgroundColor: Color = Color.Transparent,
    contentColor: Color? = null,
    contentType: AutofillType? = null
) {
    // The autofill content type is attached only when one is given (Compose 1.7: an autofill node
    // that follows the field's bounds and is offered to the autofill service while focused).
    val modifierWithContentType = if (contentType != null) {
        // LocalAutofill yields a nullable Autofill, which is why the focus handlers below use safe
        // calls.
        val autofill = LocalAutofill.current
        // Keyed on contentType and onValueChange, so a new node wired to the current callback is
        // created only when either changes; a filled value reaches the caller through
        // onValueChange just like typed input.
        val autofillNode = remember(contentType, onValueChange) {
            AutofillNode(autofillTypes = listOf(contentType), onFill = onValueChange)
        }
        // Registers the node in the ambient autofill tree so the autofill service can reach it.
        LocalAutofillTree.current += autofillNode
        // The bounding box is refreshed after every layout, so the autofill popup is anchored to
        // where the field currently sits in the window.
        modifier
            .onGloballyPositioned { autofillNode.boundingBox = it.boundsInWindow() }
            .onFocusChanged {
                // Requesting on focus and cancelling on blur ties the autofill offer to the field
                // the user is in.
                if (it.isFocused) autofill?.requestAutofillForNode(autofillNode)
                else autofill?.cancelAutofillForNode(autofillNode)
            }
    } else {
        modifier
    }

    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifierWithContentType,
        singleLine = true,
        maxLines = 1,
        label = {
            Column {
                Text(
                    text = labelText
                )

                // The error text shares the label slot, stacked below the label, so it shows only
                // while isError is true and moves with the label as it floats.
                if (isError) {
                    Text(text = errorMessage)
                }
            }
        },
        placeholder = { Text(text = placeholder) },
        enabled = enabled,
        isError = isError,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        visualTransformation = if (isPassword) {
            // For passwords the caller's visualTransformation is ignored: passwordVisible false
            // masks the text, true shows it plain; non-password fields use the given
            // transformation.
            if (passwordVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
        } else {
            visualTransformation
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            disabledTextColor = textColor,
            backgroundColor = backgroundColor,
            disabledLabelColor = if (!enabled && isError) {
                // The disabled label and border turn the error color only when the field is both
                // disabled and in error, so a read-only field can still show a failed check;
                // otherwise they keep the faded onSurface color.
                MaterialTheme.colors.error
            } else {
                MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            },
            disabledBorderColor = if (!enabled && isError) {
                MaterialTheme.colors.error
            } else {
                MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            },
            focusedBorderColor = if (!isError && value.isNotBlank()) {
                // The focused border turns the theme green once there is non-blank input and no
                // error: value "a" with isError false gives green, while "  " or any error keeps
                // primary.
                getPinionColors().buttonGreen
            } else {
                MaterialTheme.colors.primary
            }
        ),
        textStyle = TextStyle(color = contentColor ?: LocalContentColor.current)
    )
}

/**
 * Thin pass-through wrapper; by default onImeActionPerformed is bound only to the Next IME action,
 * and passing keyboardActions replaces that binding entirely.
 */
@Composable
fun DefaultOutlinedTextField(
    modifier: Modifier = Modifier,
    placeholder: String,
    textValue: String,
    label: String = "",
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current.copy(),
    maxLines: Int = 1,
    singleLine: Boolean = true,
    onValueChange: (String) -> Unit = {},
    visualTransformation: VisualTransformation? = null,
    keyboardOpts: KeyboardOptions = KeyboardOptions.Default,
    onImeActionPerformed: (KeyboardActionScope.() -> Unit)? = null,
    keyboardActions: KeyboardActions = KeyboardActions(onNext = onImeActionPerformed),
    trailingIcon: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null
) {
    // A null visualTransformation falls back to None, and the label slot is always filled, even
    // with the default empty label.
    OutlinedTextField(
        value = textValue,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        placeholder = {
            Text(
                text = placeholder
            )
        },
        label = {
            Text(
                text = label
            )
        },
        visualTransformation = visualTransformation ?: VisualTransformation.None,
        maxLines = maxLines,
        singleLine = singleLine,
        keyboardOptions = keyboardOpts,
        keyboardActions = keyboardActions,
        trailingIcon = trailingIcon,
        leadingIcon = leadingIcon,
        shape = RoundedCornerShape(8.dp)
    )
}

/**
 * Embeds a platform TextView because it renders HTML spans; factory creates the view once, and
 * update reapplies the color and the parsed text after creation and on later recompositions.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = getPinionColors().lightGray
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context)
        },
        update = { textView ->
            textView.setTextColor(color.toArgb())
            textView.text = HtmlCompat.fromHtml(
                text,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    )
}

/**
 * Walks the anchors from left to right, rendering each gap of plain text as HtmlText followed by
 * the link itself; anchors with other attributes or nested markup don't match the pattern and stay
 * inside the HtmlText parts.
 */
@Composable
fun RenderTextWithClickableLinks(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = getPinionColors().material.primary
) {
    val uriHandler = LocalUriHandler.current

    // Regex to find anchor tags and capture href and text.
    val linkPattern = "<a\\s+href=\"([^\"]+)\">([^<]+)</a>".toRegex()

    // lastIndex marks where the next plain stretch starts: for "Hi <a href=\"u\">go</a>!" the
    // match covers 3..20, so "Hi " is rendered, then "go", lastIndex becomes 21 and the trailing
    // "!" is rendered last.
    var lastIndex = 0
    linkPattern.findAll(text).forEach { matchResult ->
        val link = matchResult.groups[1]?.value ?: ""
        val displayText = matchResult.groupValues[2]

        // Render the part before the link using HTML-parsed Text
        HtmlText(text.substring(lastIndex, matchResult.range.first))

        // Build the annotated string for the link
        val annotatedString = buildAnnotatedString {
            // The LINK annotation spans exactly displayText, so any click offset inside the link
            // finds it.
            pushStringAnnotation(
                tag = "LINK",
                annotation = link
            )
            withStyle(
                SpanStyle(
                    color = color,
                    textDecoration = TextDecoration.Underline,
                    fontSize = 18.sp
                )
            ) {
                append(displayText)
            }
            pop()
        }

        ClickableText(
            text = annotatedString,
            onClick = { offset ->
                annotatedString.getStringAnnotations(
                    tag = "LINK",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // Opens the captured href through the platform URI handler; taps that land on
                    // no annotated character do nothing.
                    uriHandler.openUri(link)
                }
            }
        )

        // range.last is inclusive, hence the +1 to resume just after the closing tag.
        lastIndex = matchResult.range.last + 1
    }

    // Render the rest of the string, after the last link
    HtmlText(text.substring(lastIndex), modifier = modifier)
}
