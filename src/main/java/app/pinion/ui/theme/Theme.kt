package app.pinion.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import app.pinion.utils.GradientType
import br.com.pinion.R

/**
 * There is no fallback palette. Reading LocalColors outside a PiniOnTheme fails with "No colors
 * provided" instead of quietly using default colors. Because this is a static local, a new
 * provided value recomposes the whole subtree below the provider, not just the readers. That fits
 * here because the value only changes when the theme flips between light and dark.
 */
val LocalColors: StaticProvidableCompositionLocal<PiniOnColors> =
    staticCompositionLocalOf { error("No colors provided") }

/**
 * There is one Gradient per GradientType. Both LightColorPalette and DarkColorPalette reference
 * this same list, so gradients do not change with the theme.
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
 * These colors are passed to MaterialTheme through the material field of DarkColorPalette, so
 * Material components use these values in dark mode.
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
 * This set is used whenever darkTheme is true. Every field has to be set here and in
 * LightColorPalette, and each entry should pair with its counterpart there.
 */
val DarkColorPalette = PiniOnColors(
    surface = DarkBackground,
    material = darkMaterialColors,
    topBarSurface = DarkBackground,
    primaryText = LightGray,
    secondaryText = LightGray,
    tertiaryText = LightGray70,
    buttonText = LightGray60,
    baseGrayText = LightGray60,
    linkText = LightGray60,
    disabledText = DarkGray20,
    disabledColor = DarkGray80,
    iconColor = DarkGray,
    cardBackground1 = blueCard,
    cardBackground2 = pinkCard,
    cardTextColor = cardsText,
    textOrIconLink = White,
    primaryButtonBG = PiniOnBlue,
    secondaryButtonBG = DarkGray20,
    secondaryButtonText = White,
    buttonBorder = PiniOnBlueLight20,
    buttonRed = buttonRed,
    buttonGreen = buttonGreen,
    buttonGreenEnabled = baseGreen,
    baseRed = buttonRed,
    baseError = errorStateDark,
    baseNotificationRedText = offBlack,
    baseTopNotificationRedText = offBlack,
    baseCardBG = DarkGray80,
    baseCardBorder = LightGray20,
    baseGrayInputBorder = DarkGray60,
    baseGold = expiredGold,
    baseGreen = baseGreen,
    baseYellow = abortedYellow,
    baseOrange = rejectedRed,
    baseProgressFG = engagedPetroleum,
    baseProgressBG = DarkGray60,
    baseBlue = PiniOnBlueDark60,
    baseLink = PiniOnBlue,
    baseHintText = PiniOnBlueLight20,
    homeNavbarBgColor = PiniOnBlueDark20,
    homeStatusIconColor = LightGray80,
    homeIconsBackgroundColor = PiniOnBlueLight20,
    topBarIconColor = DarkGray60,
    topBarPicBackgroundColor = LightGray20,
    inputBackgroundColor = blueLight20,
    inputErrorColor = notificationRed,
    inputCorrectColor = lightGreen20,
    bottomSheetOverDrawColor = White,
    driverItemBackgroundColor = DarkGray80,
    driverItemSelectedColor = DarkGray80,
    themeBackgroundColor = PiniOnBlueLight20,
    outlinedTextFieldColor = PiniOnBlueLight20,
    textFieldBackgroundColor = DarkGray20,
    textFieldTextColor = DarkGray20,
    buttonVrfBar = LightGray10,
    logoPinion = R.drawable.logo_pinion_top_bar_branco,
    listGradients = palette,
    //Unlock Radio Buttons:
    genericRadioUnselected = LightGray80,
    genericRadioSelected = LightGray40,
    genericRadioSelectedBorder = blueLight20,
    applyRadioBtnUnselected = LightGray80,
    applyRadioBtnSelected = LightGray40,
    applyRadioBtnBackground = LightGray40,
    applyRadioBtnText = LightGray80,
    baseCardTextColor = LightGray40,
    lightBaseCardTextColor = White,
)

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
 * same listGradients, but the logoPinion drawable differs between them.
 */
val LightColorPalette = PiniOnColors(
    surface = White,
    material = lightMaterialColors,
    topBarSurface = White,
    primaryText = Gray,
    secondaryText = LightGray,
    tertiaryText = LightGray70,
    buttonText = LightGray60,
    baseGrayText = LoginLightGrayText,
    linkText = DarkGray80,
    disabledText = LoginLightGrayText,
    disabledColor = LightGray80,
    iconColor = DarkGray,
    cardBackground1 = blueCard,
    cardBackground2 = pinkCard,
    cardTextColor = cardsText,
    textOrIconLink = PiniOnBlue,
    primaryButtonBG = PiniOnBlue,
    secondaryButtonBG = DarkGray20,
    secondaryButtonText = White,
    buttonBorder = PiniOnBlue,
    buttonRed = buttonRed,
    buttonGreen = buttonGreen,
    buttonGreenEnabled = baseGreen,
    baseRed = buttonRed,
    baseError = errorStateLight,
    baseNotificationRedText = LightGray60,
    baseTopNotificationRedText = offBlue,
    baseCardBG = offBlue20,
    baseCardBorder = DarkGray20,
    baseGrayInputBorder = LightGray60,
    baseGold = expiredGold,
    baseGreen = baseGreen,
    baseYellow = abortedYellow,
    baseOrange = rejectedRed,
    baseProgressFG = engagedPetroleum,
    baseProgressBG = LightGray70,
    baseBlue = offBlue20,
    baseLink = PiniOnBlue,
    baseHintText = PiniOnBlueDark40,
    homeNavbarBgColor = PiniOnBlueDark20,
    homeStatusIconColor = DarkGray20,
    homeIconsBackgroundColor = PiniOnBlue,
    topBarIconColor = LightGray60,
    topBarPicBackgroundColor = DarkGray20,
    inputBackgroundColor = buttonBlueBase,
    inputErrorColor = rejectedRed,
    inputCorrectColor = baseGreen,
    bottomSheetOverDrawColor = DarkGray40,
    driverItemBackgroundColor = PiniOnBlueLight60,
    driverItemSelectedColor = LightGray60,
    themeBackgroundColor = PiniOnBlue,
    outlinedTextFieldColor = PiniOnBlue,
    textFieldBackgroundColor = DarkGray20,
    textFieldTextColor = DarkGray20,
    buttonVrfBar = DarkGray40,
    logoPinion = R.drawable.logo_pinion_top_bar,
    listGradients = palette,
    //Unlock Radio Buttons:
    genericRadioUnselected = DarkGray80,
    genericRadioSelected = Black,
    genericRadioSelectedBorder = tosLinkLight,
    applyRadioBtnUnselected = DarkGray60,
    applyRadioBtnSelected = DarkGray20,
    applyRadioBtnBackground = DarkGray20,
    applyRadioBtnText = LightGray60,
    baseCardTextColor = DarkGray40,
    lightBaseCardTextColor = PiniOnBlue,
    )

/**
 * darkTheme follows the system setting by default. Callers may pass a fixed value to force one
 * palette, and the system bar icons follow that choice too.
 */
@Composable
fun PiniOnTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val extendedColor = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    // The view's context must itself be an Activity. A wrapped context, such as one supplied by a
    // preview or a ContextThemeWrapper, fails this cast with a ClassCastException before any
    // content is drawn.
    val activity = LocalView.current.context as Activity
    val systemUIController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)

    // The flag is inverted because "light" status bars means dark icons. A light theme gets dark
    // icons and a dark theme gets light icons, which keeps them readable against the bar.
    systemUIController.setAppearanceLightStatusBars(!darkTheme)
    // The navigation bar follows the same rule as the status bar, so both system bars stay
    // consistent with the chosen theme. Both calls run again on every recomposition of this
    // function.
    systemUIController.setAppearanceLightNavigationBars(!darkTheme)

    // MaterialTheme sits inside the provider and takes its colors from the same palette. Stock
    // Material components and code reading pinionColors therefore always agree on light or dark.
    CompositionLocalProvider(
        LocalColors provides extendedColor
    ) {
        MaterialTheme(
            colors = extendedColor.material,
            typography = Typography,
            shapes = Shapes,
            content = content
        )
    }
}

/**
 * This can only be read from composable code. It throws unless some ancestor is wrapped in
 * PiniOnTheme.
 */
val pinionColors: PiniOnColors
    @Composable
    get() = LocalColors.current
