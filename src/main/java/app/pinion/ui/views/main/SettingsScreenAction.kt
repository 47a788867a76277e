/*
 * Runs one settings-screen action picked by classId: a logout with an analytics event, a video
 * capture into a temp file, a forgot-password logout, or a document picture step. Arguments are
 * typed Any? and cast where used, so each id needs the exact types its branch casts to. A mismatch
 * throws ClassCastException during invoke. The coroutine branches launch into the given scope and
 * return without waiting.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.model.form.Form
import app.pinion.ui.components.CustomCameraActivity
import app.pinion.ui.views.vrf.VrfDocsCpfPictureAction
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.viewmodel.VrfDocumentsViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared action holder; the meaning of each constructor argument depends on classId.
class SettingsScreenAction(
    private val classId: Int,
    private val context: Any?,
    private val settingsViewModel: Any?,
    private val scope: Any?,
    private val showLogoutDialog: MutableState<Boolean>,
    private val microRouterViewModel: Any?,
    private val rootNavController: Any?,
) {
    /**
     * Any classId other than 0, 1 or 2 reaches the else branch, so CPF_PICTURE (3) is handled
     * there, and so is any unknown value.
     */
    suspend operator fun invoke() {
        when (classId) {
            LOGOUT -> {
                val ev = (settingsViewModel as SettingsViewModel)
                val userId = ev.userId.value

                // The event has one "user" parameter. If userId is null, Kotlin's toString turns
                // it into the text "null".
                FirebaseAnalytics.getInstance(context as Context)
                    .logEvent(
                        "settings_logout",
                        Bundle().apply {
                            listOf("user" to userId.toString()).forEach {
                                putString(it.first, it.second)
                            }
                        })

                (scope as CoroutineScope).launch {
                    // Logout starts only after the event is logged, and invoke returns before
                    // logout finishes.
                    LogoutAction(
                        showLogoutDialog,
                        ev,
                        microRouterViewModel as MicroRouterViewModel,
                        rootNavController as NavHostController,
                    ).invoke()
                }
            }

            CAPTURE_VIDEO -> {
                // In this branch, showLogoutDialog and the state passed as microRouterViewModel
                // act as dialog state and are cleared before capture starts.
                showLogoutDialog.value = false
                (microRouterViewModel as MutableState<Any?>).value = null

                // Temp file named "<answerId>-<index>.mp4"
                val filename = "${(settingsViewModel as Form).answerId}-${(rootNavController as MutableState<Int>).value}"
                // For example, answerId 42 with index 3 gives "42-3.mp4". Uri.EMPTY is treated as
                // failure and shows the photo error toast.
                val tempUri = PinionFileProvider.getTempUri(
                    context as Context,
                    filename,
                    "mp4"
                )
                if (tempUri == Uri.EMPTY) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.form_media_photo_error),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Write access to the temp URI is granted to this app's own package, which
                    // owns the camera activity.
                    context.grantUriPermission(
                        context.packageName, tempUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )

                    // The launcher held in scope starts the camera with the URI and video mode,
                    // and its callback receives the result.
                    val intent = Intent(context, CustomCameraActivity::class.java)
                    intent.putExtra("file_uri", tempUri)
                    intent.putExtra("capture_mode", "video")
                    (scope as ManagedActivityResultLauncher<Intent, *>).launch(intent)
                }
            }

            FORGOT_PASSWORD -> {
                (scope as CoroutineScope).launch {
                    // Here context carries the LoginViewModel.
                    ForgotPasswordLogoutAction(
                        context as LoginViewModel,
                        showLogoutDialog,
                        settingsViewModel as SettingsViewModel,
                        microRouterViewModel as MicroRouterViewModel,
                        rootNavController as NavHostController,
                    ).invoke()
                }
            }

            else -> {// cpf picture
                (scope as CoroutineScope).launch {
                    // The three flags arrive through context, microRouterViewModel and
                    // rootNavController.
                    VrfDocsCpfPictureAction(
                        settingsViewModel as VrfDocumentsViewModel,
                        showLogoutDialog,
                        (context as MutableState<Boolean>),
                        (microRouterViewModel as MutableState<Boolean>),
                        (rootNavController as MutableState<Boolean>)
                    ).invoke()
                }
            }
        }
    }

    companion object {
        const val LOGOUT: Int = 0
        const val CAPTURE_VIDEO: Int = 1
        const val FORGOT_PASSWORD: Int = 2
        const val CPF_PICTURE: Int = 3
    }
}
