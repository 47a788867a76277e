/*
 * Renders one of several small Compose fragments, chosen at each composition by the integer passed
 * to the constructor, from a single MutableState of type Any? that the caller owns. Each branch
 * reads that state with its own cast (Boolean, Recording?, String or SignupUiState), so the caller
 * must store a value of the type the chosen branch expects, or the cast throws when the branch
 * composes. Several branches also write the state. The buttons and the close icon set it to null,
 * and the visibility icons flip a Boolean, so the change reaches the composables that read the
 * same state and triggers their recomposition. The class keeps no state of its own; the zoom and
 * pan of the image viewer live in remember slots inside the composition.
 */
package app.pinion.ui.views.auth

import androidx.camera.video.Recording
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.blueLightest
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.SignupUiState
import br.com.pinion.R
import coil.compose.AsyncImage

/**
 * Composable content shared by several screens; [classId] selects which content is shown
 * for the captured [showErrorDialog] state.
 */
class TosScreenContent(
    private val showErrorDialog: MutableState<Any?>,
    private val classId: Int,
) {

    /**
     * The operator modifier lets an instance be called like a composable function, as in
     * content(), and the when is evaluated again on every recomposition; classId is fixed per
     * instance, so only the state value changes what is drawn.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // A full-width button with 24 dp of padding; tapping it writes null into the
                // shared state, and what follows depends on how the caller reads that state.
                PrimaryButton(
                    text = stringResource(id = R.string.ok),
                    onClick = { showErrorDialog.value = null },
                    modifier = Modifier
                        .padding(24.dp)
                        .fillMaxWidth(),
                    fontSize = 16.sp
                )
            }

            1 -> {
                Crossfade(
                    targetState = showErrorDialog.value as Boolean,
                    label = "shutterContent",
                ) {}
            }

            2 -> {
                // Expects a Recording or null: null shows the camera icon and any non-null
                // Recording shows the stop icon, so the icon follows the state without any click
                // handling here.
                Icon(
                    imageVector =
                    if (showErrorDialog.value as Recording? == null) Icons.Filled.Videocam
                    else Icons.Filled.Stop,
                    contentDescription = null,
                )
            }

            // The title, the illustration and both texts below all switch together on one Boolean:
            // true picks the group-reserving strings and illustration, false picks the geogroup
            // how-to strings and illustration.
            3 -> {
                Column(modifier = Modifier.padding(top = 16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A 40 dp circle with a fill and an outline in the primary colour, which
                        // centres the 25 dp list icon.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .size(40.dp)
                                .background(
                                    color = blueLightest,
                                    shape = CircleShape
                                )
                                .border(
                                    width = 1.dp,
                                    color = MaterialTheme.colors.primary,
                                    shape = CircleShape
                                )
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Outlined.List,
                                contentDescription = "",
                                tint = MaterialTheme.colors.primary,
                                modifier = Modifier.size(25.dp)
                            )
                        }
                        // For true, the first character of each space-separated word is
                        // uppercased, so a value like "engage group" becomes "Engage Group";
                        // maxLines 2 with an ellipsis cuts longer titles.
                        Text(
                            text =
                            if (showErrorDialog.value as Boolean)
                                stringResource(R.string.engage_group)
                                    .split(" ")
                                    .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
                            else stringResource(id = R.string.geogroup_missions),
                            modifier = Modifier.padding(start = 10.dp),
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Image(
                        painter = painterResource(
                            id =
                            if (showErrorDialog.value as Boolean)
                                R.drawable.ilustration_reserv_group
                            else R.drawable.ilustration_geo
                        ),
                        contentDescription = "",
                        modifier = Modifier.padding(horizontal = 40.dp),
                        contentScale = ContentScale.FillWidth
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    // Uses the same string as the title in the true case, but without the word
                    // capitalisation and with a question mark appended.
                    Text(
                        text =
                        if (showErrorDialog.value as Boolean)
                            stringResource(R.string.engage_group) + "?"
                        else stringResource(id = R.string.geogroups_how_to_reserve),
                        fontWeight = FontWeight.Medium,
                        fontSize = 16.sp,
                        color = pinionColors.material.onSurface
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // The body text scrolls on its own through a remembered scroll state, because
                    // the surrounding Column does not scroll.
                    Text(
                        text =
                        if (showErrorDialog.value as Boolean)
                            stringResource(id = R.string.geogroups_reserving)
                        else stringResource(id = R.string.geogroups_how_to_reserve_body),
                        fontSize = 12.sp,
                        color = pinionColors.material.onSurface,
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                    )
                    Spacer(modifier = Modifier.height(40.dp))
                }
            }

            4 -> {
                // Expects a String and shows it as plain text.
                Text(text = showErrorDialog.value as String)
            }

            5 -> {
                Column(verticalArrangement = Arrangement.Center) {
                    // Like case 0 but without the outer padding and with zero elevation; tapping
                    // also sets the state to null.
                    PrimaryButton(
                        text = stringResource(id = R.string.ok),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                        ),
                        onClick = { showErrorDialog.value = null },
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp
                    )
                }
            }

            6 -> {
                // Expects a SignupUiState and picks the icon from passIsVisible; this branch only
                // reads the state and never writes it.
                Icon(
                    imageVector = if ((showErrorDialog.value as SignupUiState).passIsVisible)
                        Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = "",
                )
            }

            7 -> {
                // Same as case 6 but reads confirmPassIsVisible.
                Icon(
                    imageVector = if ((showErrorDialog.value as SignupUiState).confirmPassIsVisible)
                        Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = "",
                )
            }

            8 -> {
                // A full-screen viewer for the image whose model is the String held in the state,
                // drawn over a black backdrop at 95% opacity.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = .95f))
                ) {
                    // Zoom and pan sit in remember slots tied to this position in the composition.
                    // They survive recomposition but start again at scale 1 and zero offset
                    // whenever this branch re-enters the composition.
                    var scale by remember { mutableFloatStateOf(1f) }
                    var offset by remember { mutableStateOf(Offset.Zero) }
                    // Each gesture event multiplies the scale and adds the pan; for example, pinch
                    // steps of 1.5 and then 0.5 take the scale from 1 to 1.5 and then to 0.75.
                    val state = rememberTransformableState { zoomChange, offsetChange, _ ->
                        scale *= zoomChange
                        offset += offsetChange
                    }

                    AsyncImage(
                        model = showErrorDialog.value as String,
                        contentDescription = "image detail",
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Setting the scale and offset in graphicsLayer changes only how
                                // the image is drawn, so the layout is not measured again while
                                // zooming.
                                scaleX = scale
                                scaleY = scale
                                translationX = offset.x
                                translationY = offset.y
                            }
                            .pointerInput(Unit) {
                                // Double tap resets zoom and pan
                                detectTapGestures(onDoubleTap = {
                                    scale = 1f
                                    offset = Offset.Zero
                                })
                            }
                            .transformable(state)
                    )

                    // zIndex 1 keeps the close button drawn and hit-tested above the image even
                    // when the zoomed image covers the corner; tapping it sets the state to null.
                    IconButton(
                        onClick = { showErrorDialog.value = null },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .zIndex(1f)
                            .padding(all = 8.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
            }

            9 -> {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A start-aligned column with a full-width button whose label is the
                    // uppercased OK string; tapping it sets the state to null.
                    PrimaryButton(
                        text = stringResource(id = R.string.ok).uppercase(),
                        onClick = { showErrorDialog.value = null },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            10 -> {
                // Tapping writes null into the shared state.
                TextButton(onClick = { showErrorDialog.value = null }) {}
            }

            11 -> {
                // Expects a Boolean and toggles it on tap: true shows Visibility and becomes
                // false, and the recomposition then shows VisibilityOff.
                Icon(
                    imageVector = if (showErrorDialog.value as Boolean) Icons.Filled.Visibility
                    else Icons.Filled.VisibilityOff,
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        showErrorDialog.value = !(showErrorDialog.value as Boolean)
                    },
                )
            }

            12 -> {
                // Behaves exactly like case 11.
                Icon(
                    imageVector = if (showErrorDialog.value as Boolean) Icons.Filled.Visibility
                    else Icons.Filled.VisibilityOff,
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        showErrorDialog.value = !(showErrorDialog.value as Boolean)
                    },
                )
            }

            else -> {
                // Any other classId, including negative values, falls through to the same toggling
                // visibility icon as cases 11 and 12.
                Icon(
                    imageVector = if (showErrorDialog.value as Boolean) Icons.Filled.Visibility
                    else Icons.Filled.VisibilityOff,
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        showErrorDialog.value = !(showErrorDialog.value as Boolean)
                    },
                )
            }
        }
    }
}
