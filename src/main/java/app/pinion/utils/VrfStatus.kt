package app.pinion.utils

import androidx.annotation.Keep

/**
 * Statuses, each with a one-letter code; getVrfStatus turns a code back into its status.
 */
@Keep
enum class VrfStatus(val type: String) {
    Verified("v"),
    Unverified("u"),
    Pending("p"),
    Skip("s"),
    Rejected("r");
    companion object {
        /**
         * Matching is exact and case-sensitive, so "V", an empty string or any other unknown code,
         * like null, falls back to Unverified.
         */
        fun getVrfStatus(typeCode: String?): VrfStatus {
            return if (typeCode != null) {
                when (typeCode) {
                    "u" -> {
                        VrfStatus.Unverified
                    }

                    "v" -> {
                        VrfStatus.Verified
                    }

                    "p" -> {
                        VrfStatus.Pending
                    }

                    "r" -> {
                        VrfStatus.Rejected
                    }

                    "s" -> {
                        VrfStatus.Skip
                    }

                    else -> {
                        VrfStatus.Unverified
                    }
                }
            } else {
                VrfStatus.Unverified
            }
        }
    }
}
