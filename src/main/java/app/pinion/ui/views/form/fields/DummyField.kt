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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
                    val showCopied = mutableStateOf(false)
                    // Holds the running indicator timer, so that a later tap on the same button
                    // can cancel it before starting a new one.
                    var job: Job? = null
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
                                    backgroundColor =
                                    Color(
                                        android.graphics.Color.parseColor(
                                            dummyObject.buttonColor!!
                                        )
                                    )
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
                                    backgroundColor =
                                    Color(
                                        android.graphics.Color.parseColor(
                                            dummyObject.buttonColor!!
                                        )
                                    )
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
