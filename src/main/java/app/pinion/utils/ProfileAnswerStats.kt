/*
 * Profile answer statuses, each with a title resource, a property name and a theme colour.
 * getProfileStat maps a property name back to its constant.
 */
package app.pinion.utils

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import app.pinion.ui.theme.PiniOnBlue
import app.pinion.ui.theme.abortedYellow
import app.pinion.ui.theme.baseGreen
import app.pinion.ui.theme.engagedPetroleum
import app.pinion.ui.theme.expiredGold
import app.pinion.ui.theme.rejectedRed
import br.com.pinion.R

@Keep
enum class ProfileAnswerStats(
    @field:StringRes val statusTitle: Int,
    val propName: String,
    val color: Color
) {
    /**
     * The a1 to a6 prefixes make the propNames sort alphabetically in declaration order.
     */
    PENDING(R.string.profile_pending_label, "a1pending", PiniOnBlue),
    APPROVED(R.string.profile_approved_label, "a2approved", baseGreen),
    EXPIRED(R.string.profile_expired_label, "a3expired", expiredGold),
    ABORTED(R.string.profile_aborted_label, "a4aborted", abortedYellow),
    REJECTED(R.string.profile_rejected_label, "a5rejected", rejectedRed),
    ENGAGED(R.string.profile_engaged_label, "a6engaged", engagedPetroleum);

    companion object {
        /**
         * Matches the exact propName, so "a3expired" gives EXPIRED. Any unknown name, such as
         * "expired" without its prefix, falls back to ENGAGED.
         */
        fun getProfileStat(prop: String) =
            when (prop) {
                PENDING.propName -> PENDING
                APPROVED.propName -> APPROVED
                EXPIRED.propName -> EXPIRED
                ABORTED.propName -> ABORTED
                REJECTED.propName -> REJECTED
                ENGAGED.propName -> ENGAGED
                else -> ENGAGED
            }
    }
}
