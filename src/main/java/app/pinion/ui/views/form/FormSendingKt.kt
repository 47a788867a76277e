package app.pinion.ui.views.form

import android.content.Context
import android.os.RemoteException
import androidx.camera.view.`PreviewView$1$$ExternalSyntheticLambda2`
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.GeometryUtilsKt
import androidx.compose.ui.geometry.RectKt
import androidx.compose.ui.geometry.RoundRectKt
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.pinion.ui.components.LoadingOverlay
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.components.WarningButton
import app.pinion.ui.theme.PiniOnBlueLight60
import app.pinion.ui.theme.buttonBlueBase
import app.pinion.ui.theme.notificationRedBg
import app.pinion.ui.theme.rejectedRed
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.ConnectivityViewModel
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.internal.zzae
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.internal.zze
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.compose.internal.DefaultGoogleMapsInitializer
import com.google.maps.android.compose.internal.`DefaultGoogleMapsInitializer$initialize$3$result$1$1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

@JvmField
var initialized: Boolean = false

/**
 * Starts at 1 and is only ever raised to 2, during the first successful initialize.
 */
@JvmField
var loadedRendererVersion: Int = 1

/**
 * Shows a progress view while sending and a retry view on error. When neither flag is set nothing
 * is drawn, and success is handled by the effect that calls pressNext.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod", "LongParameterList", "MaxLineLength")
fun FormSendingScreen(
    viewModel: FormViewModel,
    connectivityModel: ConnectivityViewModel = hiltViewModel()
) {
    val coroutineScope = rememberCoroutineScope()
    val isSending = viewModel.isFormSending.value
    val isFormSent = viewModel.isFormSent.value
    val errorSending = viewModel.hasSendingError.value
    val feedback = viewModel.feedbackMessage.value
    val isOffline by connectivityModel.isOffline.collectAsState()

    // Keyed on Unit, so send runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.send()
    }

    // Re-runs each time isFormSent changes, and moves on only when it becomes true.
    LaunchedEffect(isFormSent) {
        if (isFormSent) {
            viewModel.pressNext(null)
        }
    }

    if (isSending) {
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.padding(top = 64.dp)
                    .size(64.dp)
                    .background(
                        color = PiniOnBlueLight60,
                        shape = CircleShape
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Outlined.CloudUpload,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = buttonBlueBase
                )
            }
            Text(
                text = stringResource(R.string.form_sending_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = getPinionColors().eofTitle,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(
                    R.string.form_sending_subtitle
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = getPinionColors().eofSubtitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(
                    R.string.form_sending_answers
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 80.dp, end = 24.dp),
                color = getPinionColors().eofTitle,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(
                    R.string.form_sending_answers
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = getPinionColors().eofSubtitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            LoadingOverlay(true)
        }
    } else if (errorSending) {
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.padding(top = 32.dp)
                    .size(64.dp)
                    .background(
                        color = notificationRedBg,
                        shape = CircleShape
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.rounded_error_new),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = rejectedRed
                )
            }
            Text(
                text = stringResource(R.string.form_sending_error_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = getPinionColors().eofTitle,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // An offline state takes priority over the server feedback, and the generic message is
            // the last fallback.
            val subtitle = when {
                isOffline -> stringResource(R.string.no_internet_connection_toast)
                feedback.isNotBlank() -> feedback
                else -> stringResource(R.string.form_sending_error_subtitle)
            }
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = getPinionColors().eofSubtitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // Takes the remaining height, so the buttons sit at the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PrimaryButton(
                    text = stringResource(
                        id = R.string.form_send_try_again
                    ),
                    onClick = {
                        // Reset the sending state and send the form again
                        coroutineScope.launch {
                            // The flags are reset before sending again, so the screen leaves the
                            // error view. Setting isFormSent back to false lets the effect keyed
                            // on it fire again when the retry succeeds.
                            viewModel.feedbackMessage.value = viewModel.context.getString(R.string.form_sending)
                            viewModel.isFormSent.value = false
                            viewModel.hasSendingError.value = false
                            viewModel.send()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                )
                val form = viewModel.form.value
                // A null form hides the save-for-later button.
                if (form?.canResume == true) {
                    SecondaryButton(
                        text = stringResource(
                            id = R.string.form_save_for_later
                        ),
                        onClick = {
                            coroutineScope.launch {
                                viewModel.saveMission()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                    )
                }
                WarningButton(
                    text = stringResource(
                        id = R.string.mission_detail_bt_abort
                    ),
                    onClick = {
                        formScreenAbortAction(viewModel, ActionDetailScreen.ABORT)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                )
            }
        }
    }
}

/**
 * Calls are serialized, so only one caller can run the first-time branch. Returns 0 on success, or
 * the Play Services error code when the Maps delegate cannot be obtained.
 */
@Synchronized
fun initialize(context: Context, callback: `PreviewView$1$$ExternalSyntheticLambda2`?): Int {
    zzae.checkNotNull("Context is null", context)
    "preferredRenderer: " + "null"
    // On repeat calls only the callback is launched and no delegate is fetched again.
    if (initialized) {
        if (callback != null) {
            val initializer = callback.`f$1` as DefaultGoogleMapsInitializer
            val ioDispatcher = initializer.ioDispatcher
            val block = `DefaultGoogleMapsInitializer$initialize$3$result$1$1`(callback.`f$2` as Context, initializer, null)
            (callback.`f$0` as CoroutineScope).launch(ioDispatcher, block = block as suspend CoroutineScope.() -> Unit)
        }
    } else {
        val delegateProvider: zze
        try {
            delegateProvider = RectKt.zza(context)
        } catch (e: GooglePlayServicesNotAvailableException) {
            // The error is returned, not thrown, and initialized stays false, so a later call
            // tries again.
            return e.errorCode
        }

        try {
            // Cache the factory delegates obtained from the Maps creator
            val cameraUpdateFactory = delegateProvider.zze()
            zzae.checkNotNull(cameraUpdateFactory)
            GeometryUtilsKt.zza = cameraUpdateFactory
            val bitmapDescriptorFactory = delegateProvider.zzj()
            // The bitmap descriptor delegate is only set when empty, but the camera update
            // delegate is replaced on every first-time run.
            if (RoundRectKt.zza == null) {
                zzae.checkNotNull("delegate must not be null", bitmapDescriptorFactory)
                RoundRectKt.zza = bitmapDescriptorFactory
            }
        } catch (e: RemoteException) {
            // A thrown RemoteException leaves initialized false, so the next call repeats the
            // whole setup.
            throw RuntimeRemoteException(e)
        }

        // Set before the renderer exchange, so a RemoteException there does not undo
        // initialization.
        initialized = true

        try {
            // Only a reply of 2 changes the renderer, and any other value keeps the default of 1.
            // The parcel is recycled once its int is read.
            val reply = delegateProvider.zzJ(delegateProvider.zza(), 9)
            val rendererVersion = reply.readInt()
            reply.recycle()
            if (rendererVersion == 2) {
                loadedRendererVersion = 2
            }
            val request = delegateProvider.zza()
            zzc.zzg(request, ObjectWrapper(context))
            request.writeInt(0)
            delegateProvider.zzc(request, 10)
        } catch (e: RemoteException) {
        }

        // 1 is reported as LEGACY and 2 as LATEST.
        val rendererVersion = loadedRendererVersion
        "loadedRenderer: " + (if (rendererVersion != 1) (if (rendererVersion != 2) "null" else "LATEST") else "LEGACY")
        // The callback launches on the initializer's IO dispatcher on both branches, so the caller
        // continues whether or not this call did the setup.
        if (callback != null) {
            val initializer = callback.`f$1` as DefaultGoogleMapsInitializer
            val ioDispatcher = initializer.ioDispatcher
            val block = `DefaultGoogleMapsInitializer$initialize$3$result$1$1`(callback.`f$2` as Context, initializer, null)
            (callback.`f$0` as CoroutineScope).launch(ioDispatcher, block = block as suspend CoroutineScope.() -> Unit)
        }
    }
    return 0
}

/**
 * TimeUnit.convert truncates toward zero, so 1500 milliseconds becomes 1 second. A result too
 * large for Long saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
 */
internal fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

/**
 * Saturates at the Long bounds on overflow, the same way as the Long overload.
 */
internal fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

/**
 * A coarser target makes convert(1, ...) truncate to 0, so the factor is taken the other way round
 * and divided. Seconds to milliseconds gives 1000, so 2.5 becomes 2500.0; milliseconds to seconds
 * gives 0, so 2500.0 is divided by 1000 to give 2.5.
 */
internal fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    val convertedValue = targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
    return if (convertedValue > 0) value * convertedValue
    else value / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
}
