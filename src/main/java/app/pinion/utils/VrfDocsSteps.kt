/*
 * Eight stages from Landing to Feedback; ordinals follow declaration order.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class VrfDocsSteps {
    Landing,
    UserInfo,
    ChooseType,
    TakeDocPictures,
    TakeSelfie,
    SendingPics,
    SendingRequest,
    Feedback
}
