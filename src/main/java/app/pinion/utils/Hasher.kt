/*
 * Gathers standalone helpers used across the app: string hashing, validation and formatting,
 * endpoint URLs built from Retrofit method annotations, map and video UI helpers, and Crashlytics
 * reporting. The only shared state is the Crashlytics singleton, which both record and breadcrumb
 * write to. record sorts each throwable by type. Routine cancellation and network failures leave
 * only a breadcrumb, some types are sampled, and the rest become non-fatal reports.
 */
package app.pinion.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pinion.network.ApiSettings
import br.com.pinion.BuildConfig
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.controller.VideoPlayerControllerConfig
import io.sanghun.compose.video.uri.VideoPlayerMediaItem.StorageMediaItem
import java.io.IOException
import java.security.MessageDigest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.random.Random
import kotlin.reflect.KFunction
import kotlin.reflect.full.findAnnotations
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Hashes the string's UTF-8 bytes and writes each of the 32 digest bytes as two lowercase hex
 * digits, giving 64 characters. "%02x" keeps the leading zero, so byte 0x0a becomes "0a".
 */
fun String.sha256(): String {
    val bytes = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
    return bytes.fold("") { str, it -> str + "%02x".format(it) }
}

/**
 * Accepts only ASCII digits, so "-5" fails. The empty string also matches, because * allows zero
 * digits.
 */
fun String.isInteger(): Boolean {
    val pattern = Pattern.compile("[0-9]*$")
    return pattern.matcher(this).matches()
}

@Composable
fun ExoVideoPlayer(
    uri: Uri?,
    shouldStart: Boolean = true,
    shouldRepeat: Boolean = true,
    aspectRatio: Float = 0.3f,
    modifier: Modifier
) {
    // The uri is force-unwrapped, so a null uri throws NullPointerException during composition.
    val mediaItems = listOf(StorageMediaItem(uri!!))
    VideoPlayer(
        modifier = modifier,
        mediaItems = mediaItems,
        controllerConfig = VideoPlayerControllerConfig.Default.copy(
            showSpeedAndPitchOverlay = false,
            showSubtitleButton = false,
            showCurrentTimeAndTotalTime = false,
        ),
        volume = 0.3f,
        playerInstance = { },
    )
}

/**
 * Both loggers do nothing in release builds. logDebug writes to stdout, while logError writes to
 * Logcat with the tag "Pinion".
 */
fun logDebug(message: String) {
    if (BuildConfig.DEBUG) println("Debugging: $message")
}

fun logError(message: String) {
    if (BuildConfig.DEBUG) Log.e("Pinion", message)
}

fun lowercaseFirstChar(value: String): String {
    if (value.isEmpty()) return value
    return value.replaceFirstChar { it.lowercaseChar() }
}

/**
 * Empty input gives null. Other input is parsed and printed again, so "3" with isDecimal gives
 * "3.0", and "007" without it gives "7". Non-numeric text throws NumberFormatException.
 */
fun castNumberAnswer(value: String, isDecimal: Boolean): String? {
    if (value.isEmpty()) return null
    return (if (isDecimal) value.toDouble() else value.toInt()).toString()
}

/**
 * Prefixes the text with a tag and the "||#||" separator, so "blue" becomes "auto other||#||blue".
 */
fun String.formatAsAutoOtherAnswer(): String = "auto other||#||$this"

// Converts "yyyy-MM-dd" into "dd/MM/yyyy"; anything else yields an empty string
fun String.formattedDateFromLocalDate(): String = try {
    val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val outputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    // The regex rejects other shapes before parsing. Parse errors such as month 13 are caught
    // below and also give an empty string.
    val pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}")
    if (!pattern.matcher(this).matches()) {
        ""
    } else {
        LocalDate.parse(this, inputFormatter).format(outputFormatter)
    }
} catch (e: Exception) {
    ""
}

/**
 * Whole values drop the fraction: 3.0f gives "3", while 2.5f gives "2.5".
 */
fun formattedRange(value: Float): String =
    if (value % 1 == 0f) value.toInt().toString() else value.toString()

fun KFunction<*>.modelName(): String = returnType.toString()

fun KFunction<*>.url(): String = ApiSettings.BASE_URL + findAnnotations<POST>().first().value

fun KFunction<*>.urlFromGet(): String = ApiSettings.BASE_URL + findAnnotations<GET>().first().value

/**
 * HTTP answers the app handles as part of its flow: the auto-logout codes and the pending terms
 * of service (see RootNavGraph). They are not failures worth a non-fatal report.
 */
private val EXPECTED_HTTP_CODES = setOf(418, 419, 423, 426, 428)

fun record(t: Throwable) {
    // Uses the simple class name and the method of the top stack frame, so app.pinion.Repo.load
    // gives "Repo:load". An empty stack trace gives "Unknown".
    val label = t.stackTrace.firstOrNull()?.let { el ->
        val className = el.className.substringAfterLast('.', el.className)
        "$className:${el.methodName}"
    } ?: "Unknown"
    // Appends the exception's simple name and any non-blank message, so an IOException "boom"
    // thrown there gives "Repo:load:IOException boom".
    val stamp = buildString {
        append(label)
        append(":")
        append(t.javaClass.simpleName)
        t.message?.takeIf { it.isNotBlank() }?.let {
            append(" ")
            append(it)
        }
    }

    when {
        // Order matters here. The socket and SSL types below are IOException subclasses, so they
        // must be tested before the general IOException branch, or they would all be recorded in
        // full.
        t is CancellationException -> {
            FirebaseCrashlytics.getInstance().log("skipped_non_fatal: $stamp")
            return
        }

        t is IOException && t.message == "Canceled" -> {
            FirebaseCrashlytics.getInstance().log("skipped_non_fatal: $stamp")
            return
        }

        t is HttpException && t.code() in EXPECTED_HTTP_CODES -> {
            FirebaseCrashlytics.getInstance().log("skipped_non_fatal: $stamp")
            return
        }

        t is java.net.UnknownHostException ||
                t is java.net.ConnectException ||
                t is java.net.SocketTimeoutException ||
                t is java.net.SocketException -> {
            FirebaseCrashlytics.getInstance().log("skipped_non_fatal: $stamp")
            // About one in ten of these connectivity failures, picked at random, is still recorded
            // so that their rate stays visible.
            if (Random.nextFloat() < 0.10f) {
                FirebaseCrashlytics.getInstance().also {
                    it.log("sampled_suppressed_non_fatal: $stamp")
                    it.recordException(t)
                }
            }
            return
        }

        t is javax.net.ssl.SSLException -> {
            // Certificate and handshake failures are recorded in full. Other SSL errors get the
            // same ten-percent sampling as connectivity errors.
            if (t is javax.net.ssl.SSLPeerUnverifiedException ||
                t is javax.net.ssl.SSLHandshakeException
            ) {
                FirebaseCrashlytics.getInstance().also {
                    it.log(stamp)
                    it.recordException(t)
                }
                return
            }
            FirebaseCrashlytics.getInstance().log("skipped_non_fatal: $stamp")
            if (Random.nextFloat() < 0.10f) {
                FirebaseCrashlytics.getInstance().also {
                    it.log("sampled_suppressed_non_fatal: $stamp")
                    it.recordException(t)
                }
            }
            return
        }

        // Remaining IOExceptions are recorded in full; platform errno and name-lookup errors are
        // sampled.
        t is IOException ||
                t.javaClass.name == "android.system.ErrnoException" ||
                t.javaClass.name == "android.system.GaiException" -> {
            // The errno and name-lookup types are matched by class name. The name test is repeated
            // here to separate them from the plain IOExceptions that share this branch.
            val name = t.javaClass.name
            if (name == "android.system.ErrnoException" ||
                name == "android.system.GaiException"
            ) {
                FirebaseCrashlytics.getInstance().log("skipped_non_fatal: $stamp")
                if (Random.nextFloat() < 0.10f) {
                    FirebaseCrashlytics.getInstance().also {
                        it.log("sampled_suppressed_non_fatal: $stamp")
                        it.recordException(t)
                    }
                }
                return
            }
            FirebaseCrashlytics.getInstance().also {
                it.log(stamp)
                it.recordException(t)
            }
            return
        }

        else -> {
            FirebaseCrashlytics.getInstance().also {
                it.log(stamp)
                it.recordException(t)
            }
        }
    }
}

/**
 * Adds a line to the Crashlytics log that travels with the next report, without recording an
 * exception itself.
 */
fun breadcrumb(msg: String) {
    FirebaseCrashlytics.getInstance().log(msg)
}

@JvmField
val DIGITS_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

fun String.isValidEmail(): Boolean {
    return !TextUtils.isEmpty(this)
            && android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isValidFullName(): Boolean {
    // The lookahead limits the total length to 4 to 100 characters. At least two words joined by
    // single spaces are required, and trailing spaces are allowed. "Ana Lu" passes, while "Ana"
    // and "Ana  Lu" fail.
    val pattern =
        Pattern.compile("(?=.{4,100}$)[A-Za-zÀ-ú][A-Za-zÀ-ú'-]+(?: [A-Za-zÀ-ú'-]+)+ *$")
    return !TextUtils.isEmpty(this) && pattern.matcher(this).matches()
}

fun Context.openAppSystemSettings() {
    startActivity(Intent().apply {
        // NEW_TASK lets this start from a non-Activity context. The package: URI opens this app's
        // details screen.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    })
}

/**
 * Returns the centre of the points' bounding box: the midpoint of the extreme latitudes and of the
 * extreme longitudes. Latitudes 10, 14 and 20 give 15. An empty list throws
 * NoSuchElementException.
 */
fun getInitialPosition(latLng: List<LatLng>): LatLng {
    val latitude = latLng.sortedBy { it.latitude }.let {
        (it.first().latitude + it.last().latitude) / 2
    }
    val longitude = latLng.sortedBy { it.longitude }.let {
        (it.first().longitude + it.last().longitude) / 2
    }

    return LatLng(latitude, longitude)
}

fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
    // retrieve the actual drawable
    val drawable = context.getDrawable(vectorResId) ?: return null
    // The bounds must match the bitmap size so that the drawable fills it. A drawable with no
    // intrinsic size reports -1, and createBitmap then throws.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bm = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bm)
    drawable.draw(canvas)

    return BitmapDescriptorFactory.fromBitmap(bm)
}
