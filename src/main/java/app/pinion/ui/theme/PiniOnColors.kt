/*
 * Bundles the app's theme colors into one immutable value: dozens of role-named Color fields, a
 * wrapped Material Colors set, an Int field topBarLogo and a list of Gradient entries. Compose
 * code reads these fields by role. primary and onPrimary read straight through to the wrapped
 * Material set, and getPaletteGradient picks a gradient by name. Equality, hashing and toString
 * are written out by hand over every constructor property in declaration order, so this plain
 * class behaves like a value type. It shares no state and needs no call order.
 */
package app.pinion.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * A plain class rather than a data class, so copy and componentN do not exist and the three
 * overrides below are the only value semantics it has. When a property is added, it must also go
 * into toString, equals and hashCode, or equal themes may hash apart or print incompletely.
 * getPaletteGradient searches the package-level palette rather than this instance's property. It
 * matches names case-insensitively by lowercasing both sides, so "Blue" matches a type named BLUE.
 * On no match it returns this instance's palette[0], which requires a non-empty list.
 */
class PiniOnColors (
    val alertDialogBackground: Color,
    val material: Colors,
    val missionDetailModalBg: Color,
    val missionTypeOnCard: Color,
    val lightGray: Color,
    val lightGray70: Color,
    val lightGray60: Color,
    val loginGrayText: Color,
    val forgotPassText: Color,
    val signupField: Color,
    val signupAcceptTermsBack: Color,
    val darkGray: Color,
    val blueCard: Color,
    val pinkCard: Color,
    val cardsText: Color,
    val geoGroupDetails: Color,
    val pinionBlue: Color,
    val buttonDisabledBg: Color,
    val primaryButtonLoadingColor: Color,
    val secondaryButtonLoadingColor: Color,
    val warningButtonLoadingColor: Color,
    val buttonGreen: Color,
    val baseGreen: Color,
    val buttonRed: Color,
    val errorState: Color,
    val inputDisabledBackground: Color,
    val offBackground: Color,
    val gridOffBackground: Color,
    val offText: Color,
    val profileBoxBorder: Color,
    val profileExpiredGold: Color,
    val profileApprovedGreen: Color,
    val profileAbortedYellow: Color,
    val profileRejectedRed: Color,
    val profileEngagedPetroleum: Color,
    val rankingSeparator: Color,
    val rankingUserBackground: Color,
    val rankingUserForeground: Color,
    val rankingCircleBackground: Color,
    val rankingCircleBorder: Color,
    val rankingTabUnselected: Color,
    val rankingTabSelected: Color,
    val notificationMessageBg: Color,
    val notificationMessageText: Color,
    val notificationBlueIcon: Color,
    val notificationRed: Color,
    val notificationGreen: Color,
    val notificationDetailValues: Color,
    val settingsRowBackground: Color,
    val changePasswordDivider: Color,
    val switchCheckedThumbColor: Color,
    val switchCheckedTrackColor: Color,
    val switchUncheckedTrackColor: Color,
    val switchUncheckedThumbColor: Color,
    val tabItemIconUnselected: Color,
    val topBarLogo: Int,
    val palette: List<Gradient>,
    val textProfileRanking: Color,
    val tosText: Color,
    val tosLink: Color,
    val eofTitle: Color,
    val eofSubtitle: Color,
    val onboardingPreLoginText: Color,
    val onboardingPreLoginStepBg: Color,
    val onboardingSettingsSubtitle: Color,
    val textButtonColor: Color
) {
    // Computed on every read instead of stored, so it always reflects whatever the wrapped
    // material set holds and never keeps a second copy that could drift from it.
    val primary: Color
        get() = material.primary

    // Same pass-through as primary, reading the wrapped Material set on each access.
    val onPrimary: Color
        get() = material.onPrimary

    /**
     * Returns the gradient of the theme's shared palette whose type matches the given color name.
     * Case-insensitive. Defaults to the first gradient of this palette if no match.
     */
    fun getPaletteGradient(colorName: String): Gradient =
        app.pinion.ui.theme.palette.find { it.gradientType.name.lowercase() == colorName.lowercase() }
            ?: palette[0]

    // Prints every property as name=value in constructor order, with commas between them. palette
    // is rendered through the List's own toString, which lists each Gradient's toString in order.
    // material and the Color fields use their own toString implementations, so the output is only
    // as readable as those types make it.
    override fun toString(): String =
        "PiniOnColors(" +
                "alertDialogBackground=$alertDialogBackground, material=$material, " +
                "missionDetailModalBg=$missionDetailModalBg, missionTypeOnCard=$missionTypeOnCard, " +
                "lightGray=$lightGray, lightGray70=$lightGray70, lightGray60=$lightGray60, " +
                "loginGrayText=$loginGrayText, forgotPassText=$forgotPassText, " +
                "signupField=$signupField, signupAcceptTermsBack=$signupAcceptTermsBack, " +
                "darkGray=$darkGray, " +
                "blueCard=$blueCard, pinkCard=$pinkCard, cardsText=$cardsText, " +
                "geoGroupDetails=$geoGroupDetails, pinionBlue=$pinionBlue, " +
                "buttonDisabledBg=$buttonDisabledBg, " +
                "primaryButtonLoadingColor=$primaryButtonLoadingColor, " +
                "secondaryButtonLoadingColor=$secondaryButtonLoadingColor, " +
                "warningButtonLoadingColor=$warningButtonLoadingColor, " +
                "buttonGreen=$buttonGreen, baseGreen=$baseGreen, buttonRed=$buttonRed, " +
                "errorState=$errorState, inputDisabledBackground=$inputDisabledBackground, " +
                "offBackground=$offBackground, gridOffBackground=$gridOffBackground, offText=$offText, " +
                "profileBoxBorder=$profileBoxBorder, profileExpiredGold=$profileExpiredGold, " +
                "profileApprovedGreen=$profileApprovedGreen, profileAbortedYellow=$profileAbortedYellow, " +
                "profileRejectedRed=$profileRejectedRed, profileEngagedPetroleum=$profileEngagedPetroleum, " +
                "rankingSeparator=$rankingSeparator, rankingUserBackground=$rankingUserBackground, " +
                "rankingUserForeground=$rankingUserForeground, rankingCircleBackground=$rankingCircleBackground, " +
                "rankingCircleBorder=$rankingCircleBorder, rankingTabUnselected=$rankingTabUnselected, " +
                "rankingTabSelected=$rankingTabSelected, " +
                "notificationMessageBg=$notificationMessageBg, notificationMessageText=$notificationMessageText, " +
                "notificationBlueIcon=$notificationBlueIcon, notificationRed=$notificationRed, " +
                "notificationGreen=$notificationGreen, notificationDetailValues=$notificationDetailValues, " +
                "settingsRowBackground=$settingsRowBackground, changePasswordDivider=$changePasswordDivider, " +
                "switchCheckedThumbColor=$switchCheckedThumbColor, switchCheckedTrackColor=$switchCheckedTrackColor, " +
                "switchUncheckedTrackColor=$switchUncheckedTrackColor, switchUncheckedThumbColor=$switchUncheckedThumbColor, " +
                "tabItemIconUnselected=$tabItemIconUnselected, " +
                "topBarLogo=$topBarLogo, palette=$palette, " +
                "textProfileRanking=$textProfileRanking, tosText=$tosText, tosLink=$tosLink, " +
                "eofTitle=$eofTitle, eofSubtitle=$eofSubtitle, " +
                "onboardingPreLoginText=$onboardingPreLoginText, onboardingPreLoginStepBg=$onboardingPreLoginStepBg, " +
                "onboardingSettingsSubtitle=$onboardingSettingsSubtitle, textButtonColor=$textButtonColor" +
                ")"

    // Checks reference identity first, so comparing an instance with itself skips every field. The
    // is check also returns false for null and for other types. After that, each property is
    // compared with ==, which calls equals, and the && chain stops at the first mismatch. palette
    // equality follows List semantics: it compares element by element and in order, so the same
    // gradients in a different order make two themes unequal. material is compared through
    // whatever equals Colors defines.
    override fun equals(other: Any?): Boolean =
        this === other || (other is PiniOnColors
                && alertDialogBackground == other.alertDialogBackground
                && material == other.material
                && missionDetailModalBg == other.missionDetailModalBg
                && missionTypeOnCard == other.missionTypeOnCard
                && lightGray == other.lightGray
                && lightGray70 == other.lightGray70
                && lightGray60 == other.lightGray60
                && loginGrayText == other.loginGrayText
                && forgotPassText == other.forgotPassText
                && signupField == other.signupField
                && signupAcceptTermsBack == other.signupAcceptTermsBack
                && darkGray == other.darkGray
                && blueCard == other.blueCard
                && pinkCard == other.pinkCard
                && cardsText == other.cardsText
                && geoGroupDetails == other.geoGroupDetails
                && pinionBlue == other.pinionBlue
                && buttonDisabledBg == other.buttonDisabledBg
                && primaryButtonLoadingColor == other.primaryButtonLoadingColor
                && secondaryButtonLoadingColor == other.secondaryButtonLoadingColor
                && warningButtonLoadingColor == other.warningButtonLoadingColor
                && buttonGreen == other.buttonGreen
                && baseGreen == other.baseGreen
                && buttonRed == other.buttonRed
                && errorState == other.errorState
                && inputDisabledBackground == other.inputDisabledBackground
                && offBackground == other.offBackground
                && gridOffBackground == other.gridOffBackground
                && offText == other.offText
                && profileBoxBorder == other.profileBoxBorder
                && profileExpiredGold == other.profileExpiredGold
                && profileApprovedGreen == other.profileApprovedGreen
                && profileAbortedYellow == other.profileAbortedYellow
                && profileRejectedRed == other.profileRejectedRed
                && profileEngagedPetroleum == other.profileEngagedPetroleum
                && rankingSeparator == other.rankingSeparator
                && rankingUserBackground == other.rankingUserBackground
                && rankingUserForeground == other.rankingUserForeground
                && rankingCircleBackground == other.rankingCircleBackground
                && rankingCircleBorder == other.rankingCircleBorder
                && rankingTabUnselected == other.rankingTabUnselected
                && rankingTabSelected == other.rankingTabSelected
                && notificationMessageBg == other.notificationMessageBg
                && notificationMessageText == other.notificationMessageText
                && notificationBlueIcon == other.notificationBlueIcon
                && notificationRed == other.notificationRed
                && notificationGreen == other.notificationGreen
                && notificationDetailValues == other.notificationDetailValues
                && settingsRowBackground == other.settingsRowBackground
                && changePasswordDivider == other.changePasswordDivider
                && switchCheckedThumbColor == other.switchCheckedThumbColor
                && switchCheckedTrackColor == other.switchCheckedTrackColor
                && switchUncheckedTrackColor == other.switchUncheckedTrackColor
                && switchUncheckedThumbColor == other.switchUncheckedThumbColor
                && tabItemIconUnselected == other.tabItemIconUnselected
                && topBarLogo == other.topBarLogo
                && palette == other.palette
                && textProfileRanking == other.textProfileRanking
                && tosText == other.tosText
                && tosLink == other.tosLink
                && eofTitle == other.eofTitle
                && eofSubtitle == other.eofSubtitle
                && onboardingPreLoginText == other.onboardingPreLoginText
                && onboardingPreLoginStepBg == other.onboardingPreLoginStepBg
                && onboardingSettingsSubtitle == other.onboardingSettingsSubtitle
                && textButtonColor == other.textButtonColor)

    // Must stay consistent with equals: every property compared there is mixed in here, so equal
    // instances always produce the same hash.
    override fun hashCode(): Int {
        // Seeds the accumulator with the first property's hash. Each later step multiplies by 31
        // and adds the next hash, so field order matters. For example, first and second hashes of
        // 5 and 7 give 31 * 5 + 7 = 162.
        var result = alertDialogBackground.hashCode()
        // Int arithmetic overflows and wraps silently on these repeated multiplications. That is
        // harmless here, because only the bits of the result are used, not its magnitude.
        result = 31 * result + material.hashCode()
        result = 31 * result + missionDetailModalBg.hashCode()
        result = 31 * result + missionTypeOnCard.hashCode()
        result = 31 * result + lightGray.hashCode()
        result = 31 * result + lightGray70.hashCode()
        result = 31 * result + lightGray60.hashCode()
        result = 31 * result + loginGrayText.hashCode()
        result = 31 * result + forgotPassText.hashCode()
        result = 31 * result + signupField.hashCode()
        result = 31 * result + signupAcceptTermsBack.hashCode()
        result = 31 * result + darkGray.hashCode()
        result = 31 * result + blueCard.hashCode()
        result = 31 * result + pinkCard.hashCode()
        result = 31 * result + cardsText.hashCode()
        result = 31 * result + geoGroupDetails.hashCode()
        result = 31 * result + pinionBlue.hashCode()
        result = 31 * result + buttonDisabledBg.hashCode()
        result = 31 * result + primaryButtonLoadingColor.hashCode()
        result = 31 * result + secondaryButtonLoadingColor.hashCode()
        result = 31 * result + warningButtonLoadingColor.hashCode()
        result = 31 * result + buttonGreen.hashCode()
        result = 31 * result + baseGreen.hashCode()
        result = 31 * result + buttonRed.hashCode()
        result = 31 * result + errorState.hashCode()
        result = 31 * result + inputDisabledBackground.hashCode()
        result = 31 * result + offBackground.hashCode()
        result = 31 * result + gridOffBackground.hashCode()
        result = 31 * result + offText.hashCode()
        result = 31 * result + profileBoxBorder.hashCode()
        result = 31 * result + profileExpiredGold.hashCode()
        result = 31 * result + profileApprovedGreen.hashCode()
        result = 31 * result + profileAbortedYellow.hashCode()
        result = 31 * result + profileRejectedRed.hashCode()
        result = 31 * result + profileEngagedPetroleum.hashCode()
        result = 31 * result + rankingSeparator.hashCode()
        result = 31 * result + rankingUserBackground.hashCode()
        result = 31 * result + rankingUserForeground.hashCode()
        result = 31 * result + rankingCircleBackground.hashCode()
        result = 31 * result + rankingCircleBorder.hashCode()
        result = 31 * result + rankingTabUnselected.hashCode()
        result = 31 * result + rankingTabSelected.hashCode()
        result = 31 * result + notificationMessageBg.hashCode()
        result = 31 * result + notificationMessageText.hashCode()
        result = 31 * result + notificationBlueIcon.hashCode()
        result = 31 * result + notificationRed.hashCode()
        result = 31 * result + notificationGreen.hashCode()
        result = 31 * result + notificationDetailValues.hashCode()
        result = 31 * result + settingsRowBackground.hashCode()
        result = 31 * result + changePasswordDivider.hashCode()
        result = 31 * result + switchCheckedThumbColor.hashCode()
        result = 31 * result + switchCheckedTrackColor.hashCode()
        result = 31 * result + switchUncheckedTrackColor.hashCode()
        result = 31 * result + switchUncheckedThumbColor.hashCode()
        result = 31 * result + tabItemIconUnselected.hashCode()
        // topBarLogo is an Int, whose hash is the value itself, so it is added directly without
        // calling hashCode.
        result = 31 * result + topBarLogo
        // A List's hash combines its elements' hashes in order, matching the order-sensitive
        // palette comparison in equals.
        result = 31 * result + palette.hashCode()
        result = 31 * result + textProfileRanking.hashCode()
        result = 31 * result + tosText.hashCode()
        result = 31 * result + tosLink.hashCode()
        result = 31 * result + eofTitle.hashCode()
        result = 31 * result + eofSubtitle.hashCode()
        result = 31 * result + onboardingPreLoginText.hashCode()
        result = 31 * result + onboardingPreLoginStepBg.hashCode()
        result = 31 * result + onboardingSettingsSubtitle.hashCode()
        // This must be the last property in the chain, mirroring the final comparison in equals,
        // and the next property added should follow it here and there.
        result = 31 * result + textButtonColor.hashCode()
        // The result can be negative after overflow. Hash-based collections accept that, since
        // they reduce the value themselves.
        return result
    }
}
