/*
 * Describes each verification kind by its key, title, message and emoji string resources, and a
 * displayed time estimate; getVrfInfo maps a key string back to its entry.
 */
package app.pinion.utils

import androidx.annotation.Keep

import br.com.pinion.R

@Keep
enum class VrfType(
    val vrfType: String,
    val titleRes: Int,
    val messageRes: Int,
    val estimatedTime: String,
    val emojiRes: Int
) {
    VRFEmail(
        "email",
        R.string.vrf_email_title,
        R.string.vrf_email_message,
        "2 min",
        R.string.vrf_email_emoji
    ),
    VRFPhone(
        "phone",
        R.string.vrf_phone_title,
        R.string.vrf_phone_message,
        "3 min",
        R.string.vrf_phone_emoji
    ),
    VRFDocs(
        "docs",
        R.string.vrf_docs_title,
        R.string.vrf_docs_message,
        "5 min",
        R.string.vrf_docs_emoji
    ),
    VRFProfile(
        "profile",
        R.string.vrf_profile_title,
        R.string.vrf_profile_message,
        "1 min",
        R.string.vrf_profile_emoji
    );

    companion object {
        /**
         * Any key other than email, phone or docs, including an unknown one, falls back to
         * VRFProfile, so the lookup always returns an entry.
         */
        fun getVrfInfo(vrfType: String) = when (vrfType) {
            "email" -> VRFEmail
            "phone" -> VRFPhone
            "docs" -> VRFDocs
            else -> VRFProfile
        }
    }
}
