/*
 * Renders a form field's list of action objects as a centred column of buttons, one per object,
 * choosing the button by the object's subtype: clipboard, deeplink, web link or sharing. Each
 * click is handed to a helper together with the view model and the platform handle it needs: the
 * clipboard manager, the context or the coroutine scope. Sharing clicks call the suspending
 * shareContent, so they run in the composition's coroutine scope. Nothing is drawn when the list
 * is null or empty.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.pinion.model.form.fields.Clipboard
import app.pinion.model.form.fields.Deeplink
import app.pinion.model.form.fields.DummyField
import app.pinion.model.form.fields.Sharing
import app.pinion.model.form.fields.WebLink
import app.pinion.viewmodel.FormViewModel
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.sp
import br.com.pinion.R
import app.pinion.ui.theme.getPinionColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun FormDummyField(
    viewModel: FormViewModel,
    field: DummyField
) {
    // These three handles are read from composition locals here, because the click lambdas run
    // outside composition and cannot read them there.
    val clipboardManager = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // A null list and an empty list both end here without emitting the Column, so the field takes
    // no space on screen.
    field.listOfObjects?.let { listObjects ->
        if (listObjects.isNotEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Buttons follow list order. The when below has no else branch, so an object of
                // any other subtype produces no button.
                listObjects.forEach { dummyObject ->
                    val showCopied = remember { mutableStateOf(false) }
                    // Holds the running indicator timer, so that a later tap on the same button
                    // can cancel it before starting a new one.
                    var job by remember { mutableStateOf<Job?>(null) }
                    when (dummyObject) {
                        is Clipboard -> {
                            // The background colour string goes through
                            // android.graphics.Color.parseColor. For example, "#FF0000" gives
                            // opaque red. A string it does not recognise makes it throw
                            // IllegalArgumentException. A null colour falls back to the theme's
                            // darkGray.
                            Button(
                                onClick = {
                                    clipboardClick(
                                        viewModel = viewModel,
                                        clipboard = dummyObject,
                                        clipboardManager = clipboardManager
                                    )
                                    // Restart the "copied" indicator, cancelling any timer still running
                                    scope.launch {
                                        job?.cancel()
                                        // The new timer is launched directly in scope, not as a
                                        // child of the enclosing coroutine. That enclosing
                                        // coroutine finishes right after this line, but the timer
                                        // keeps running until it completes or the next tap cancels
                                        // it.
                                        job = scope.launch { restartTimer(showCopied) }
                                    }
                                },
                                modifier = Modifier.padding(10.dp).fillMaxWidth(0.75f),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = dummyObject.buttonColor?.let { color ->
                                        Color(android.graphics.Color.parseColor(color))
                                    } ?: getPinionColors().darkGray
                                )
                            ) {
                                // The content gets the same showCopied state that the timer
                                // drives, so it can change what it shows while the timer runs.
                                clipboardScreen(
                                    showCopied = showCopied,
                                    clipboard = dummyObject
                                )
                            }
                        }

                        is Deeplink -> {
                            // The click lambda is remembered with the object, context and view
                            // model as keys. The same instance is reused across recompositions
                            // until one of these keys changes.
                            Button(
                                onClick = remember(
                                    dummyObject, context, viewModel
                                ) {
                                    {
                                        // All deeplink handling, including use of the view model,
                                        // happens inside openDeeplink. This button only forwards
                                        // the arguments.
                                        openDeeplink(
                                            context = context,
                                            viewModel = viewModel,
                                            deeplink = dummyObject
                                        )
                                    }
                                },
                                modifier = Modifier.padding(10.dp).fillMaxWidth(0.75f),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = dummyObject.buttonColor?.let { color ->
                                        Color(android.graphics.Color.parseColor(color))
                                    } ?: getPinionColors().darkGray
                                )
                            ) {
                                // dummyButtonContent is picked by its named parameter. The
                                // deeplink, weblink and sharing overloads each take their own
                                // object type.
                                dummyButtonContent(deeplink = dummyObject)
                            }
                        }

                        is WebLink -> {
                            Button(
                                onClick = remember(
                                    viewModel, dummyObject, context
                                ) {
                                    {
                                        // As with deeplinks, openWebLink receives the context so
                                        // it can start an activity for the link.
                                        openWebLink(
                                            context = context,
                                            viewModel = viewModel,
                                            weblink = dummyObject
                                        )
                                    }
                                },
                                modifier = Modifier.padding(10.dp).fillMaxWidth(0.75f),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = dummyObject.buttonColor?.let { color ->
                                        Color(android.graphics.Color.parseColor(color))
                                    } ?: getPinionColors().darkGray
                                )
                            ) {
                                dummyButtonContent(weblink = dummyObject)
                            }
                        }

                        is Sharing -> {
                            // The field is one of the remember keys because shareContent reads
                            // field.imageUrl as well as the sharing object.
                            Button(
                                onClick = remember(
                                    context, viewModel, scope, field, dummyObject
                                ) {
                                    {
                                        // shareContent is a suspend function, so the click
                                        // launches it in the composition scope instead of calling
                                        // it directly.
                                        scope.launch {
                                            shareContent(
                                                dummyObject = dummyObject,
                                                field = field,
                                                context = context,
                                                viewModel = viewModel
                                            )
                                        }
                                    }
                                },
                                modifier = Modifier.padding(10.dp).fillMaxWidth(0.75f),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = dummyObject.buttonColor?.let { color ->
                                        Color(android.graphics.Color.parseColor(color))
                                    } ?: getPinionColors().darkGray
                                )
                            ) {
                                dummyButtonContent(sharing = dummyObject)
                            }
                        }
                    }
                }
            }
        }
    }
}

// The button actions and contents FormDummyField calls, written from its calls and the object
// models (Clipboard.cp, Deeplink's Play id and deeplink, WebLink.href, the button title "t").

/** Puts the clipboard object's text on the clipboard. */
internal fun clipboardClick(viewModel: FormViewModel, clipboard: Clipboard, clipboardManager: ClipboardManager) {
    clipboard.txtToCopyToClipboard?.let { clipboardManager.setText(AnnotatedString(it)) }
}

/** The clipboard button's text: "Copied" while the timer runs, the button title otherwise. */
@Composable
internal fun clipboardScreen(showCopied: MutableState<Boolean>, clipboard: Clipboard) {
    Text(
        text = if (showCopied.value) stringResource(R.string.copied) else clipboard.buttonTitle ?: "",
        fontSize = 19.sp,
        color = Color.White
    )
}

/** Opens the app's deeplink; without an app to take it, the app's Play Store page. */
internal fun openDeeplink(context: Context, viewModel: FormViewModel, deeplink: Deeplink) {
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink.googleDeeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${deeplink.googlePlayAppId}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/** Opens the link in the form's embedded web view (Formulary.kt shows it in place of the step). */
internal fun openWebLink(context: Context, viewModel: FormViewModel, weblink: WebLink) {
    val href = weblink.href
    if (href.isNullOrBlank()) {
        viewModel.showError(context.getString(R.string.form_dummy_error_weblink))
        return
    }
    viewModel.webviewUrl.value = href
    viewModel.toggleWebviewVisibility.value = true
}

@Composable
internal fun dummyButtonContent(deeplink: Deeplink) = DummyButtonTitle(deeplink.buttonTitle)

@Composable
internal fun dummyButtonContent(weblink: WebLink) = DummyButtonTitle(weblink.buttonTitle)

@Composable
internal fun dummyButtonContent(sharing: Sharing) = DummyButtonTitle(sharing.buttonTitle)

@Composable
private fun DummyButtonTitle(title: String?) {
    Text(text = title ?: "", fontSize = 19.sp, color = Color.White)
}
