/*
 * Holds Compose UI for a form field that shows a column of action buttons, plus rounding
 * extensions on Float and Double and a close helper on BufferedChannel. FormDummyField reads the
 * field's listOfObjects and picks a button per item type: copy to clipboard, open a deep link,
 * open a web view, or share by email, SMS or a generated PDF. Clicks call into the FormViewModel
 * to start a web view, set or break validation, unlock the form, or report a sharing error.
 * Clipboard checks and PDF sharing run in the composition's coroutine scope, so they finish after
 * the click handler has returned. The rounding functions reject NaN and saturate at the limits of
 * the target type.
 */
package kotlin.math

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.core.graphics.toColorInt

import app.pinion.R
import app.pinion.model.form.fields.Clipboard
import app.pinion.model.form.fields.Deeplink
import app.pinion.model.form.fields.DummyField
import app.pinion.model.form.fields.Sharing
import app.pinion.model.form.fields.WebLink
import app.pinion.ui.theme.pinionColors
import app.pinion.ui.theme.pinionFonts
import app.pinion.utils.PinionPreferences
import app.pinion.viewmodel.FormViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.launch

/**
 * Delegates to closeOrCancelImpl with null and false, returning whatever that call returns.
 */
fun BufferedChannel<*>.close() = closeOrCancelImpl(null, false)

/**
 * Rounds [this] to the nearest integer. For example, `1.4f.roundToInt() == 1`. The values half way
 * between two integers (`1.5f`) are rounded towards the larger integer (`2`).
 *
 * @return if [this] is in the range [Int.MIN_VALUE]..[Int.MAX_VALUE] returns [this] rounded to the
 *   nearest integer, otherwise returns [Int.MIN_VALUE] if [this] is negative or [Int.MAX_VALUE] if
 *   [this] is positive.
 * @throws IllegalArgumentException if [this] is `NaN`.
 */
public fun Float.roundToInt(): Int {
    // NaN is refused here because Math.round would otherwise map it to 0 rather than fail.
    require(!isNaN()) { "Cannot round NaN value." }
    // Math.round on a Float already returns an Int saturated at Int.MIN_VALUE and Int.MAX_VALUE,
    // so no explicit clamp is needed, unlike the Double version.
    return Math.round(this)
}

/**
 * Rounds [this] to the nearest integer. For example, `1.4.roundToInt() == 1`. The values half way
 * between two integers (`1.5`) are rounded towards the larger integer (`2`).
 *
 * @return if [this] is in the range [Int.MIN_VALUE]..[Int.MAX_VALUE] returns [this] rounded to the
 *   nearest integer, otherwise returns [Int.MIN_VALUE] if [this] is negative or [Int.MAX_VALUE] if
 *   [this] is positive.
 * @throws IllegalArgumentException if [this] is `NaN`.
 */
public fun Double.roundToInt(): Int {
    require(!isNaN()) { "Cannot round NaN value." }
    // The clamp must come before toInt: Math.round on a Double yields a Long and toInt keeps only
    // the low 32 bits, so 3.0e9 would round to 3000000000L and wrap to -1294967296 without the
    // Int.MAX_VALUE check.
    return if (this > Int.MAX_VALUE) Int.MAX_VALUE else if (this < Int.MIN_VALUE) Int.MIN_VALUE else Math.round(this).toInt()
}

/**
 * Rounds [this] to the nearest long. For example, `1.4.roundToLong() == 1L`. The values half way
 * between two integers (`1.5`) are rounded towards the larger integer (`2`).
 *
 * @return if [this] is in the range [Long.MIN_VALUE]..[Long.MAX_VALUE] returns [this] rounded to
 *   the nearest long, otherwise returns [Long.MIN_VALUE] if [this] is negative or [Long.MAX_VALUE]
 *   if [this] is positive.
 * @throws IllegalArgumentException if [this] is `NaN`.
 */
public fun Double.roundToLong(): Long {
    require(!isNaN()) { "Cannot round NaN value." }
    // Math.round on a Double already returns a Long saturated at the Long limits, so the result
    // needs no further conversion.
    return Math.round(this)
}

@Composable
fun FormDummyField(
    model: FormViewModel,
    field: DummyField
) {
    // Despite its name, this holds the clipboard manager; it is the instance passed into
    // triggerClipboard and the target of both setText calls.
    val context = LocalClipboardManager.current
    // The scope is tied to this composition, so work launched from click handlers is cancelled
    // when the composable leaves.
    val coroutineScope = rememberCoroutineScope()
    // The Android context used for preferences, activity starts and FileProvider lookups by the
    // deep link and sharing buttons.
    val baseContext: Context = LocalContext.current
    // Sets flag to true at once, so the button swaps its label for the content row, then checks
    // the clipboard asynchronously. Example: with copyLabel false, textFieldChallenge true and the
    // clipboard already equal to content, validation is set and the row stays shown. With a
    // different clipboard, content is copied, validation is broken and flag drops back to false.
    fun triggerClipboard(clipboardField: Clipboard, clipboardManager: androidx.compose.ui.platform.ClipboardManager, flag: MutableState<Boolean>) {
        flag.value = true
        // When copyLabel is set, content is placed on the clipboard before the coroutine reads it,
        // so the later comparison sees the just-copied text.
        if (clipboardField.copyLabel) {
            clipboardField.content?.let { context.setText(AnnotatedString(it)) }
        }
        coroutineScope.launch {
            // Without textFieldChallenge the coroutine does nothing, leaving flag true and
            // validation untouched.
            if (clipboardField.textFieldChallenge) {
                val clip = clipboardManager.getText()?.text
                // On the first path, the model must confirm the field holds text and the clipboard
                // must equal content exactly. A null content matches only when getText returns no
                // text.
                if (model.confirmClipboardFieldContainsText(field) && clip == clipboardField.content) {
                    model.setClipboardValidation(field)
                    Log.d("pinion", "clipboard check")
                } else {
                    // The second path accepts a matching clipboard without the model check, but
                    // only when this call did not copy the text itself.
                    if (!clipboardField.copyLabel && clip == clipboardField.content) {
                        model.setClipboardValidation(field)
                        Log.d("pinion", "clipboard check")
                    } else {
                        // On failure, content is copied again, validation is broken and flag is
                        // reset so the button shows its buttonText again.
                        clipboardField.content?.let { context.setText(AnnotatedString(it)) }
                        model.breakClipboardValidation(field)
                        flag.value = false
                        Log.e("pinion", "break clipboard")
                    }

                }
            }
        }
    }
    // A null or empty listOfObjects renders nothing at all.
    field.listOfObjects?.let {
        if (it.isNotEmpty()) {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                it.forEach { item ->
                    // Remembered per item so it survives recomposition
                    val testFlag = remember { mutableStateOf(false) }
                    // Items are matched by type. Any other type gets no button, though its
                    // remembered flag is still created above.
                    if (item is Clipboard) {
                        // Each button takes 75% of the column width. buttonColor is parsed as a
                        // color string, with darkGray used when it is null.
                        Button(
                            onClick = { triggerClipboard(item, context, testFlag) },
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth(0.75f),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = item.buttonColor?.let { Color(it.toColorInt()) }
                                    ?: MaterialTheme.pinionColors.darkGray
                            )
                        ) {
                            // The two AnimatedVisibility blocks use opposite values of testFlag,
                            // so at rest exactly one of the content row and the buttonText label
                            // is visible.
                            AnimatedVisibility(
                                visible = testFlag.value,
                                modifier = Modifier
                                    .fillMaxWidth(0.5f)
                            ) {
                                Row(modifier = Modifier
                                    .fillMaxWidth()
                                    .height(IntrinsicSize.Min)
                                    .padding(top = 0.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.End) {
                                    // A null content shows as an empty label beside the clipboard
                                    // icon.
                                    Text(
                                        text = item.content ?: "",
                                        fontSize = 17.sp,
                                        color = MaterialTheme.pinionColors.white,
                                        fontFamily = MaterialTheme.pinionFonts.neuzeitMedium
                                    )
                                    Image(
                                        painter = painterResource(R.drawable.ic_clipboard),
                                        modifier = Modifier
                                            .padding(start = 3.dp)
                                            .size(30.dp),
                                        contentDescription = "copy to clipboard"
                                    )
                                }
                            }
                            AnimatedVisibility(
                                visible = !testFlag.value,
                                modifier = Modifier
                                    .fillMaxWidth()
                            ) {
                                Text(
                                    text = item.buttonText ?: "",
                                    fontSize = 19.sp,
                                    color = MaterialTheme.pinionColors.white,
                                    fontFamily = MaterialTheme.pinionFonts.neuzeitMedium
                                )
                            }

                        }
                    } else if (item is Deeplink) {
                        Button(
                            onClick = {
                                try {
                                    // A failure anywhere in this block, such as startActivity
                                    // finding no handler for the link, lands in the catch and
                                    // breaks the field's validation.
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.deeplinkAddress))
                                    // A non-blank package name restricts resolution to that app;
                                    // otherwise the system may pick any handler.
                                    if (!item.deeplinkPackageName.isNullOrBlank())
                                        intent.setPackage(item.deeplinkPackageName)
                                    // The field id is stored under CDC_LAUNCH_VIEW_URI before the
                                    // launch, so it is written even if startActivity then throws.
                                    val sharedPref: SharedPreferences = baseContext.getSharedPreferences(baseContext.getString(R.string.app_preferences), Context.MODE_PRIVATE)
                                    sharedPref.edit { putString(PinionPreferences.Keys.CDC_LAUNCH_VIEW_URI.name, field.id) }
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when
                                    // baseContext is not an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    baseContext.startActivity(intent)
                                } catch (e: Exception) {
                                    model.breakFormValidation(field)
                                }
                            },
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth(0.75f),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = item.buttonColor?.let { Color(it.toColorInt()) }
                                    ?: MaterialTheme.pinionColors.darkGray
                            )
                        ) {
                            Text(
                                text = item.buttonText?: "",
                                fontSize = 19.sp,
                                color = MaterialTheme.pinionColors.white,
                                fontFamily = MaterialTheme.pinionFonts.neuzeitMedium
                            )
                        }
                    }else if (item is WebLink) {
                        Button(
                            onClick = {
                                try {
                                    // The web view is not opened here; the URL is handed to the
                                    // model, and only an exception from that call breaks
                                    // validation.
                                    model.setShouldStartWebView(item.url)
                                } catch (e: Exception) {
                                    model.breakFormValidation(field)
                                }
                            },
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth(0.75f),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = item.buttonColor?.let { Color(it.toColorInt()) }
                                    ?: MaterialTheme.pinionColors.darkGray
                            )
                        ) {
                            Text(
                                text = item.buttonText?: "",
                                fontSize = 19.sp,
                                color = MaterialTheme.pinionColors.white,
                                fontFamily = MaterialTheme.pinionFonts.neuzeitMedium
                            )
                        }
                    }
                    else if (item is Sharing) {

                        Button(
                            onClick = {
                                triggerSharing(baseContext, item, model, coroutineScope, field)
                            },
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth(0.75f),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = item.buttonColor?.let { Color(it.toColorInt()) }
                                    ?: MaterialTheme.pinionColors.darkGray
                            )
                        ) {
                            Text(
                                text = item.buttonText?: "",
                                fontSize = 19.sp,
                                color = MaterialTheme.pinionColors.white,
                                fontFamily = MaterialTheme.pinionFonts.neuzeitMedium
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Dispatches on sharingField.type. Email and SMS open a SENDTO composer addressed to
 * deeplinkAddress after registering the PDF page numbers with the model. Every other type
 * generates a PDF and shares it with ACTION_SEND. The outer catch covers only code that runs
 * before each launch returns; exceptions inside the launched coroutines never reach
 * breakFormValidation.
 */
private fun triggerSharing(baseContext: Context, sharingField: Sharing, model: FormViewModel, coroutineScope: CoroutineScope, field: DummyField, ) {
    try {
        // Elvis binds tighter than >, so this reads as (size ?: 1) > 1. A null list or one page
        // number gives false; two page numbers give true.
        val multiplePdf = sharingField.pdfPageNumbers?.size ?: 1 > 1
        when(sharingField.type) {
            Sharing.Type.VIA_EMAIL -> {
                // Uri.fromParts encodes deeplinkAddress as the mailto recipient. The attachments
                // are only handed to the model and are not added to this intent.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto",sharingField.deeplinkAddress, null))
                model.setPdfAttachments(sharingField.pdfPageNumbers)
                coroutineScope.launch {
                    // unlockForm runs in a new coroutine, so startActivity below does not wait for
                    // it.
                    model.unlockForm()
                }
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // A startActivity failure here is caught by the outer catch and breaks the field's
                // validation.
                baseContext.startActivity(emailIntent)
            }
            Sharing.Type.VIA_SMS -> {
                val phoneIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "smsto",sharingField.deeplinkAddress, null))

                model.setPdfAttachments(sharingField.pdfPageNumbers)
                // SMS launches the composer before scheduling unlockForm, the reverse of the email
                // order. Both launches return immediately either way.
                phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                baseContext.startActivity(phoneIntent)
                coroutineScope.launch {
                    model.unlockForm()
                }
            }
            else -> {
                coroutineScope.launch {
                    // PDF generation suspends inside this coroutine. singlePdf is true unless two
                    // or more page numbers were listed.
                    if (model.generatePdfForSharing(field, applyAnonymity = false,
                            singlePdf = !multiplePdf)) {
                        // Unlocking is launched separately, so the share intent below is not held
                        // up by it.
                        coroutineScope.launch {
                            model.unlockForm()
                        }
                        // If the model has no lastPdfForAction after a successful generation,
                        // nothing is shared and no error is reported.
                        model.lastPdfForAction?.let { file ->
                            try {
                                // The authority is packageName plus .fileprovider. getUriForFile
                                // throws if no provider with that authority covers the file, and
                                // that exception reaches errorSharing.
                                val uri = FileProvider.getUriForFile(baseContext,  "${baseContext.packageName}.fileprovider", file)
                                val shareIntent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    // A single output is sent as application/pdf; multiple pages
                                    // use the generic application/octet-stream type.
                                    if (!multiplePdf)
                                        type = "application/pdf"
                                    else
                                        type = "application/octet-stream"
                                    putExtra(Intent.EXTRA_STREAM, uri)
                                }
                                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                                // content URI passed in EXTRA_STREAM.
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                baseContext.startActivity(shareIntent)
                                Log.d("pinion", "sharing ok")
                            } catch (e: Exception) {
                                model.errorSharing()
                            }
                        }
                    } else {
                        // When generatePdfForSharing returns false, a sharing error is reported
                        // and unlockForm is never called.
                        model.errorSharing()
                    }
                }
            }
        }
    } catch (e: Exception) {
        model.breakFormValidation(field)
    }
}
