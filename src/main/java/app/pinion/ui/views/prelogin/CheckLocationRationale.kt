/*
 * Once consent is decided, shows the location rationale when Android asks for it and logs a
 * pre-login screen view to Firebase Analytics.
 */
package app.pinion.ui.views.prelogin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.app.ActivityCompat

import app.pinion.utils.ConsentState
import app.pinion.viewmodel.MicroRouterViewModel

import com.google.firebase.analytics.FirebaseAnalytics

fun checkLocationRationale(
    context: Context,
    shouldShowRationale: MutableState<Boolean>,
    viewModel: MicroRouterViewModel,
    consentState: State<ConsentState>
) {
    // While consent is UNDECIDED nothing runs, not even the analytics event.
    if (consentState.value !== ConsentState.UNDECIDED) {
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            shouldShowRationale.value = true
            viewModel.processAfterPermission()
        }
        // The screen_view event is logged whether or not the rationale was shown.
        val bundle = Bundle()
        bundle.putString("screen_name", "pre_login_screen")
        bundle.putString("screen_class", "login_screen")
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle)
    }
}
