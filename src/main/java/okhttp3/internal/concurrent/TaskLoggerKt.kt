/*
 * Helpers for logging task-queue events at FINE level, turning nanosecond durations into rounded,
 * right-aligned text, and matching one device by its build properties. The functions share no
 * state; the top-level holder is neither read nor written by anything here.
 */
package okhttp3.internal.concurrent

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.model.ObVirtualDetail
import app.pinion.model.Sponsor
import app.pinion.ui.components.BottomDetailButtonContainer
import app.pinion.ui.components.MissionCard
import app.pinion.ui.components.OnboardingWrapper
import app.pinion.ui.components.RenderTextWithClickableLinks
import app.pinion.ui.components.SponsorLogo
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.OnboardingViewModel
import br.com.pinion.R
import coil.compose.SubcomposeAsyncImage
import com.google.android.gms.internal.mlkit_common.zzsr
import java.util.logging.Logger

@JvmField
var mlkitHandle: zzsr? = null

fun log(logger: Logger, task: Task, queue: TaskQueue, message: String) {
    // Padding the message to 22 characters, left-aligned, keeps the task names in a column across
    // log lines.
    logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
}

fun formatDuration(durationNs: Long): String {
    // Integer division truncates toward zero, so adding half a unit rounds positives to the
    // nearest unit and subtracting it rounds negatives away from zero. Example: 1_234_567 ns gives
    // (1_234_567 + 500_000) / 1_000_000 = 1 ms, and -1_500 ns gives -2 µs. The 999_500 cut-offs
    // send any value that would round to 1000 of a unit up to the next unit; the trailing space in
    // "s " matches the width of "ms" and "µs".
    val result = if (durationNs <= -999500000) {
        "${(durationNs - 500000000) / 1000000000} s "
    } else if (durationNs <= -999500) {
        "${(durationNs - 500000) / 1000000} ms"
    } else if (durationNs <= 0) {
        "${(durationNs - 500) / 1000} µs"
    } else if (durationNs < 999500) {
        "${(durationNs + 500) / 1000} µs"
    } else if (durationNs < 999500000) {
        "${(durationNs + 500000) / 1000000} ms"
    } else {
        "${(durationNs + 500000000) / 1000000000} s "
    }

    // Right-aligns to six characters, so "1 ms" becomes "  1 ms"; longer results are not cut.
    return String.format("%6s", result)
}

fun isSamsungM55(): Boolean {
    // Either the manufacturer or the brand matching, in any letter case, is enough.
    val isSamsung = Build.MANUFACTURER.equals("Samsung", ignoreCase = true) ||
            Build.BRAND.equals("Samsung", ignoreCase = true)

    // The device codename must also match, ignoring case.
    return isSamsung && Build.DEVICE.equals("m55xq", ignoreCase = true)
}
