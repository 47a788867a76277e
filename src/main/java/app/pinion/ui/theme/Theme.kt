/*
 * Defines the app's theming: a shared list of named two-colour gradients, a dark and a light set
 * of colours, and the composable that applies one set to a screen. Each set pairs a Material
 * `Colors` object with many app-specific colour slots and the top-bar logo drawable. `PiniOnTheme`
 * picks a set from its dark flag and sets the system bar icon style to match. It then publishes
 * the set twice: through `LocalColors` for the app-specific slots, and through `MaterialTheme` for
 * Material components. `pinionColors` and `getPinionColors` read `LocalColors`, so they only work
 * inside the content of a `PiniOnTheme` call.
 */
package app.pinion.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import app.pinion.utils.GradientType
import br.com.pinion.R

/**
 * The default value throws `IllegalStateException("No colors provided")`, so any read of
 * `LocalColors` outside a `PiniOnTheme` fails rather than falling back to some colours. Because
 * the local is static, Compose does not track who reads it. Switching between the dark and light
 * sets recomposes the whole provided content.
 */
val LocalColors: ProvidableCompositionLocal<PiniOnColors> =
    staticCompositionLocalOf { error("No colors provided") }

/**
 * There are 39 entries, and each pairs one `GradientType` with a start and an end colour. No type
 * appears twice, and both `DarkColorPalette` and `LightColorPalette` take this same list. When a
 * new `GradientType` needs colours, it has to be added here as well.
 */
val palette = listOf(
    Gradient(
        GradientType.DefaultVirtual,
        defaultVirtualStart,
        defaultVirtualEnd
    ),
    Gradient(
        GradientType.DefaultGeo,
        defaultGeoStart,
        defaultGeoEnd
    ),
    Gradient(
        GradientType.DefaultExplorer,
        defaultExplorerStart,
        defaultExplorerEnd
    ),
    Gradient(
        GradientType.DefaultChain,
        defaultChainStart,
        defaultChainEnd
    ),
    Gradient(
        GradientType.DefaultGeogroup,
        defaultGeogroupStart,
        defaultGeogroupEnd
    ),
    Gradient(
        GradientType.DefaultVrf,
        defaultVrfStart,
        defaultVrfEnd
    ),
    Gradient(
        GradientType.DefaultLocationPermission,
        defaultLocationPermissionStart,
        defaultLocationPermissionEnd
    ),
    Gradient(
        GradientType.DarkBlue,
        darkBlueStart,
        darkBlueEnd
    ),
    Gradient(
        GradientType.DodgerBlue,
        dodgerBlueStart,
        dodgerBlueEnd
    ),
    Gradient(
        GradientType.DarkSlateBlue,
        darkSlateBlueStart,
        darkSlateBlueEnd
    ),
    Gradient(
        GradientType.DarkGreen,
        darkGreenStart,
        darkGreenEnd
    ),
    Gradient(
        GradientType.ForestGreen,
        forestGreenStart,
        forestGreenEnd
    ),
    Gradient(
        GradientType.DarkOlive,
        darkOliveStart,
        darkOliveEnd
    ),
    Gradient(
        GradientType.DarkRed,
        darkRedStart,
        darkRedEnd
    ),
    Gradient(
        GradientType.Crimson,
        crimsonStart,
        crimsonEnd
    ),
    Gradient(
        GradientType.Tomato,
        tomatoStart,
        tomatoEnd
    ),
    Gradient(
        GradientType.OrangeRed,
        orangeRedStart,
        orangeRedEnd
    ),
    Gradient(
        GradientType.DarkOrange,
        darkOrangeStart,
        darkOrangeEnd
    ),
    Gradient(
        GradientType.MediumVioletRed,
        mediumVioletStart,
        mediumVioletEnd
    ),
    Gradient(
        GradientType.HotPink,
        hotPinkStart,
        hotPinkEnd
    ),
    Gradient(
        GradientType.Purple,
        purpleStart,
        purpleEnd
    ),
    Gradient(
        GradientType.RebeccaPurple,
        rebeccaPurpleStart,
        rebeccaPurpleEnd
    ),
    Gradient(
        GradientType.DarkOrchid,
        darkOrchidStart,
        darkOrchidEnd
    ),
    Gradient(
        GradientType.Indigo,
        indigoStart,
        indigoEnd
    ),
    Gradient(
        GradientType.SaddleBrown,
        saddleBrownStart,
        saddleBrownEnd
    ),
    Gradient(
        GradientType.Sienna,
        siennaStart,
        siennaEnd
    ),
    Gradient(
        GradientType.SandyBrown,
        sandyBrownStart,
        sandyBrownEnd
    ),
    Gradient(
        GradientType.GoldenRod,
        goldenRodStart,
        goldenRodEnd
    ),
    Gradient(
        GradientType.Gold,
        goldStart,
        goldEnd
    ),
    Gradient(
        GradientType.DarkGray,
        darkGreyStart,
        darkGreyEnd
    ),
    Gradient(
        GradientType.DarkCyan,
        darkCyanStart,
        darkCyanEnd
    ),
    Gradient(
        GradientType.DimGrey,
        dimGreyStart,
        dimGreyEnd
    ),
    Gradient(
        GradientType.DarkSlateGrey,
        darkSlateGreyStart,
        darkSlateGreyEnd
    ),
    Gradient(
        GradientType.Pinion,
        pinionStart,
        pinionEnd
    ),
    Gradient(
        GradientType.DarkKhaki,
        darkKhakiStart,
        darkKhakiEnd
    ),
    Gradient(
        GradientType.RosyBrown,
        rosyBrownStart,
        rosyBrownEnd
    ),
    Gradient(
        GradientType.MediumPurple,
        mediumPurpleStart,
        mediumPurpleEnd
    ),
    Gradient(
        GradientType.IndianRed,
        indianRedStart,
        indianRedEnd
    ),
    Gradient(
        GradientType.PaleVioletRed,
        paleVioletRedStart,
        paleVioletRedEnd
    ),
)

/**
 * The Material colours for dark mode. `darkColors` fills every parameter left out here (such as
 * `secondaryVariant` and `onError`) with the library's own defaults. `error` is the same
 * `errorStateDark` that `DarkColorPalette.errorState` uses, so Material error styling and app
 * error styling match.
 */
private val darkMaterialColors = darkColors(
    primary = PiniOnBlueLight20,
    primaryVariant = Purple700,
    secondary = Teal200,
    background = DarkBackground,
    surface = Black,
    error = errorStateDark,
    onPrimary = DarkGray,
    onSecondary = Gray,
    onBackground = LightGray80,
    onSurface = White
)

/**
 * The set chosen when `PiniOnTheme` gets `darkTheme = true`. `material` embeds
 * `darkMaterialColors`, and `PiniOnTheme` also passes that object to `MaterialTheme`. Some slots
 * share one value and must be changed together to stay alike: `errorState` with `material.error`,
 * and the checked switch thumb and track, which are both `PiniOnBlueLight20`.
 */
val DarkColorPalette = PiniOnColors(
    alertDialogBackground = DarkBackground,
    material = darkMaterialColors,
    missionDetailModalBg = DarkBackground,
    missionTypeOnCard = LightGray,
    lightGray = LightGray,
    lightGray70 = LightGray70,
    lightGray60 = LightGray60,
    loginGrayText = LightGray60,
    forgotPassText = LightGray60,
    signupField = DarkGray20,
    signupAcceptTermsBack = DarkGray80,
    darkGray = DarkGray,
    blueCard = blueCard,
    pinkCard = pinkCard,
    cardsText = cardsText,
    geoGroupDetails = White,
    pinionBlue = PiniOnBlue,
    buttonDisabledBg = DarkGray20,
    primaryButtonLoadingColor = White,
    secondaryButtonLoadingColor = PiniOnBlueLight20,
    warningButtonLoadingColor = buttonRed,
    buttonGreen = buttonGreen,
    baseGreen = baseGreen,
    buttonRed = buttonRed,
    errorState = errorStateDark,
    inputDisabledBackground = offBlack,
    offBackground = offBlack,
    gridOffBackground = DarkGray80,
    offText = LightGray20,
    profileBoxBorder = DarkGray60,
    profileExpiredGold = expiredGold,
    profileApprovedGreen = baseGreen,
    profileAbortedYellow = abortedYellow,
    profileRejectedRed = rejectedRed,
    profileEngagedPetroleum = engagedPetroleum,
    rankingSeparator = DarkGray60,
    rankingUserBackground = PiniOnBlueDark60,
    rankingUserForeground = PiniOnBlue,
    rankingCircleBackground = PiniOnBlueLight20,
    rankingCircleBorder = PiniOnBlueDark20,
    rankingTabUnselected = LightGray80,
    rankingTabSelected = PiniOnBlueLight20,
    notificationMessageBg = DarkGray60,
    notificationMessageText = LightGray20,
    notificationBlueIcon = blueLight20,
    notificationRed = notificationRed,
    notificationGreen = lightGreen20,
    notificationDetailValues = White,
    settingsRowBackground = DarkGray80,
    changePasswordDivider = DarkGray80,
    switchCheckedThumbColor = PiniOnBlueLight20,
    switchCheckedTrackColor = PiniOnBlueLight20,
    switchUncheckedTrackColor = DarkGray20,
    switchUncheckedThumbColor = DarkGray20,
    tabItemIconUnselected = LightGray10,
    topBarLogo = R.drawable.logo_pinion_top_bar_branco,
    palette = palette,
    //Unlock Radio Buttons:
    textProfileRanking = LightGray80,
    tosText = LightGray40,
    tosLink = blueLight20,
    eofTitle = LightGray80,
    eofSubtitle = LightGray40,
    onboardingPreLoginText = LightGray40,
    onboardingPreLoginStepBg = LightGray80,
    onboardingSettingsSubtitle = LightGray40,
    textButtonColor = White,
)

/**
 * The Material colours for light mode. As in the dark case, `error` (`errorStateLight`) matches
 * `LightColorPalette.errorState`, and any parameter not named keeps the `lightColors` default.
 */
private val lightMaterialColors = lightColors(
    primary = PiniOnBlue,
    primaryVariant = Purple700,
    secondary = Teal200,
    background = White,
    surface = White,
    error = errorStateLight,
    onPrimary = White,
    onSecondary = Black,
    onBackground = DarkGray80,
    onSurface = Black
)

/**
 * This is the counterpart of DarkColorPalette for a light system setting. Both palettes take the
 * same palette, but the topBarLogo drawable differs between them.
 */
val LightColorPalette = PiniOnColors(
    alertDialogBackground = White,
    material = lightMaterialColors,
    missionDetailModalBg = White,
    missionTypeOnCard = Gray,
    lightGray = LightGray,
    lightGray70 = LightGray70,
    lightGray60 = LightGray60,
    loginGrayText = LoginLightGrayText,
    forgotPassText = DarkGray80,
    signupField = LoginLightGrayText,
    signupAcceptTermsBack = LightGray80,
    darkGray = DarkGray,
    blueCard = blueCard,
    pinkCard = pinkCard,
    cardsText = cardsText,
    geoGroupDetails = PiniOnBlue,
    pinionBlue = PiniOnBlue,
    buttonDisabledBg = DarkGray20,
    primaryButtonLoadingColor = White,
    secondaryButtonLoadingColor = PiniOnBlue,
    warningButtonLoadingColor = buttonRed,
    buttonGreen = buttonGreen,
    baseGreen = baseGreen,
    buttonRed = buttonRed,
    errorState = errorStateLight,
    inputDisabledBackground = LightGray60,
    offBackground = offBlue,
    gridOffBackground = offBlue20,
    offText = DarkGray20,
    profileBoxBorder = LightGray60,
    profileExpiredGold = expiredGold,
    profileApprovedGreen = baseGreen,
    profileAbortedYellow = abortedYellow,
    profileRejectedRed = rejectedRed,
    profileEngagedPetroleum = engagedPetroleum,
    rankingSeparator = LightGray70,
    rankingUserBackground = offBlue20,
    rankingUserForeground = PiniOnBlue,
    rankingCircleBackground = PiniOnBlueDark40,
    rankingCircleBorder = PiniOnBlueDark20,
    rankingTabUnselected = DarkGray20,
    rankingTabSelected = PiniOnBlue,
    notificationMessageBg = LightGray60,
    notificationMessageText = DarkGray20,
    notificationBlueIcon = buttonBlueBase,
    notificationRed = rejectedRed,
    notificationGreen = baseGreen,
    notificationDetailValues = DarkGray40,
    settingsRowBackground = PiniOnBlueLight60,
    changePasswordDivider = LightGray60,
    switchCheckedThumbColor = PiniOnBlue,
    switchCheckedTrackColor = PiniOnBlue,
    switchUncheckedTrackColor = DarkGray20,
    switchUncheckedThumbColor = DarkGray20,
    tabItemIconUnselected = DarkGray40,
    topBarLogo = R.drawable.logo_pinion_top_bar,
    palette = palette,
    //Unlock Radio Buttons:
    textProfileRanking = DarkGray80,
    tosText = Black,
    tosLink = tosLinkLight,
    eofTitle = DarkGray60,
    eofSubtitle = DarkGray20,
    onboardingPreLoginText = DarkGray20,
    onboardingPreLoginStepBg = LightGray60,
    onboardingSettingsSubtitle = DarkGray40,
    textButtonColor = PiniOnBlue,
    )

/**
 * Wraps `content` so that both Material components and `pinionColors` readers see the same chosen
 * set. `darkTheme` defaults to the system setting, which is read each time this recomposes.
 * Passing a value forces one mode whatever the system says.
 */
@Composable
fun PiniOnTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Only this flag chooses the set. For example, `darkTheme = false` selects
    // `LightColorPalette`, whose `topBarLogo` is `logo_pinion_top_bar` and whose
    // `material.primary` is `PiniOnBlue`.
    val extendedColor = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    // The cast requires the current view's context to be an `Activity`. If it is any other
    // `Context`, the cast throws `ClassCastException`.
    val activity = LocalView.current.context as Activity
    // This controller acts on the activity's own window and decor view. The bar appearance it sets
    // therefore applies to the whole window, not just to this composable.
    val systemUIController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)

    // Light status bar appearance means dark icons, so the flag is inverted. For example,
    // `darkTheme = true` passes `false`, which gives light icons on a dark background. These calls
    // run on every recomposition of `PiniOnTheme`.
    systemUIController.setAppearanceLightStatusBars(!darkTheme)
    // The navigation bar follows the same inverted flag, so both system bars always share one icon
    // style.
    systemUIController.setAppearanceLightNavigationBars(!darkTheme)

    // Provides the chosen set to everything inside `content`. Nested `PiniOnTheme` calls override
    // it for their own subtree only.
    CompositionLocalProvider(
        LocalColors provides extendedColor
    ) {
        // Gets its colours from `extendedColor.material`, so Material components and the
        // app-specific slots come from the same chosen set. `Typography` and `Shapes` are the same
        // in both modes.
        MaterialTheme(
            colors = extendedColor.material,
            typography = Typography,
            shapes = Shapes,
            content = content
        )
    }
}

/**
 * A read-only view of the nearest provided set. It always returns the set picked by the enclosing
 * `PiniOnTheme`, and it throws outside one, by the rule on `LocalColors`.
 */
val pinionColors: PiniOnColors
    @Composable
    get() = LocalColors.current

/**
 * The same colours as pinionColors, for callers that read them through a call.
 */
@Composable
@JvmName("currentPinionColors")
fun getPinionColors(): PiniOnColors = LocalColors.current
