package app.pinion.utils

import androidx.annotation.Keep

/**
 * Settings destinations. Each route is registered in RootNavGraph, except Notifications and
 * ForgotPassword, whose taps open a dialog instead of navigating.
 */
@Keep
enum class SettingsEntries(val route: String) {
    EditProfile("edit_profile"),
    ChangePassword("change_password"),
    Tutorials("tutorials"),
    PixKey("pix_key"),
    Help("help"),
    Terms("terms"),
    Privacy("privacy"),
    DataAndPrivacy("data_and_privacy"),
    CancelAccount("cancel_account"),
    Notifications("notifications"),
    ForgotPassword("forgot_password"),
}
