/*
 * Declares the app's palette as top-level Compose colours, each fully opaque except Transparent.
 * The named Start and End pairs further down each declare an End right after its Start. Several
 * names share one value but are separate literals, so changing one never changes the others; the
 * comments below name these pairs.
 */
package app.pinion.ui.theme

import androidx.compose.ui.graphics.Color

/*
 * Each value is a Compose Color built from a 0xAARRGGBB literal. It is not an Android int colour,
 * so pass it only where a Compose Color is expected.
 */

val PiniOnBlue = Color(0xFF055ED1)
/**
 * Same value as blueLight20 and defaultVrfStart.
 */
val PiniOnBlueLight20 = Color(0xFF3B7EDD)
/**
 * Same value as blueLightest and offBlue20.
 */
val PiniOnBlueLight60 = Color(0xFFE6EFFC)
val PiniOnBlueDark20 = Color(0xFF094BA9)
/**
 * Same value as defaultGeogroupEnd.
 */
val PiniOnBlueDark40 = Color(0xFF053881)
/**
 * Same value as defaultGeogroupStart, so this shade and PiniOnBlueDark40 are that gradient's two
 * ends in reverse order.
 */
val PiniOnBlueDark60 = Color(0xFF022557)
/**
 * Same value as darkGreyStart.
 */
val Gray = Color(0xFF444444)
val LightGray = Color(0xFF999999)
val LightGray10 = Color(0xFFB4B4BB)
val LightGray20 = Color(0xFFCECED4)
val LightGray40 = Color(0xFFE0E0E6)
val LightGray60 = Color(0xFFF0EFF2)
val LightGray70 = Color(0xFFF2F2F2)
val LightGray80 = Color(0xFFFCFCFC)
val LoginLightGrayText = Color(0xFF354052)
val DarkGray = Color(0xFF222222)
val DarkGray20 = Color(0xFF8D8D97)
val DarkGray40 = Color(0xFF5E5E63)
val DarkGray60 = Color(0xFF3E3E41)
val DarkGray80 = Color(0xFF1F1F24)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
/**
 * cardsText, being Color.White, is the same colour through a different declaration.
 */
val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)
val DarkBackground = Color(0xFF121212)
/**
 * An alias of the library's fully transparent colour, not an opaque literal like the rest.
 */
val Transparent = Color.Transparent
val pinkCard = Color(0xFFF224D3)
val blueCard = Color(0xFF488EE8)
val cardsText = Color.White
val buttonGreen = Color(0xFF5DA333)
val baseGreen = Color(0xFF82B52A)
val buttonRed = Color(0xFFEE0000)
val errorStateLight = Color(0xFFB00020)
val errorStateDark = Color(0xFFCF6679)
/**
 * Differs from PiniOnBlue and pinionEnd, so buttons in this blue do not match the brand blue
 * exactly.
 */
val buttonBlueBase = Color(0xFF0E5ED1)
val blueLight20 = Color(0xFF3B7EDD)
val blueLightest = Color(0xFFE6EFFC)
val offBlue = Color(0xFFF6FAFF)
val offBlue20 = Color(0xFFE6EFFC)
val offBlack = Color(0xFF232323)
val expiredGold = Color(0xFFD59525)
val expiredGoldBg = Color(0xFFF7EAD3)
val abortedYellow = Color(0xFFFCD313)
/**
 * rejectedRed and notificationRed are also, as separate literals, the start and end of the
 * location permission gradient.
 */
val rejectedRed = Color(0xFFD53943)
val notificationRed = Color(0xFFDD6068)
val notificationRedBg = Color(0xFFF8DFE0)
val lightGreen20 = Color(0xFF9FC652)
val notificationGreenBg = Color(0xFFE7F2D2)
/**
 * Same value as defaultVirtualStart.
 */
val engagedPetroleum = Color(0xFF018786)
val tosLinkLight = Color(0xFF006CF2)
val starChecked = Color(0xFFFFCC01)
val starUnchecked = Color(0xFFB0B0B2)
/**
 * The library's pure red and yellow, so these two are not tied to the palette above.
 */
val ratingFieldStartColorForSmileyTheme = Color.Red
val ratingFieldEndColorForSmileyTheme = Color.Yellow
/**
 * The default gradients run from here through defaultGeogroupEnd, each Start followed by its End.
 */
val defaultVirtualStart = Color(0xFF018786)
val defaultVirtualEnd = Color(0xFF339F9E)
val defaultGeoStart = Color(0xFF006A69)
val defaultGeoEnd = Color(0xFF007776)
val defaultExplorerStart = Color(0xFF004645)
val defaultExplorerEnd = Color(0xFF005655)
val defaultVrfStart = Color(0xFF3B7EDD)
val defaultVrfEnd = Color(0xFF5691E5)
val defaultLocationPermissionStart = Color(0xFFD53943)
val defaultLocationPermissionEnd = Color(0xFFDD6068)
val defaultChainStart = Color(0xFF015187)
val defaultChainEnd = Color(0xFF33709F)
val defaultGeogroupStart = Color(0xFF022557)
val defaultGeogroupEnd = Color(0xFF053881)
/**
 * The named palette gradients run from here to the end of the file in alphabetical order.
 */
val crimsonStart = Color(0xFFB31030)
val crimsonEnd = Color(0xFFFF1646)
val darkBlueStart = Color(0xFF00008B)
val darkBlueEnd = Color(0xFF0000FF)
val darkCyanStart = Color(0xFF008A8A)
val darkCyanEnd = Color(0xFF00CCCC)
val darkGreyStart = Color(0xFF444444)
val darkGreyEnd = Color(0xFF878787)
val darkGreenStart = Color(0xFF006300)
val darkGreenEnd = Color(0xFF00B300)
val darkKhakiStart = Color(0xFF807A47)
val darkKhakiEnd = Color(0xFFBCB76B)
val darkOliveStart = Color(0xFF546B2E)
val darkOliveEnd = Color(0xFF84A648)
val darkOrangeStart = Color(0xFFB36100)
val darkOrangeEnd = Color(0xFFFF8B00)
val darkOrchidStart = Color(0xFF5F1F80)
val darkOrchidEnd = Color(0xFFBE3DFF)
val darkRedStart = Color(0xFF8A0000)
val darkRedEnd = Color(0xFFED0000)
val darkSlateBlueStart = Color(0xFF483D8B)
val darkSlateBlueEnd = Color(0xFF8471FF)
val darkSlateGreyStart = Color(0xFF2E4F4F)
val darkSlateGreyEnd = Color(0xFF5D9C9C)
val dimGreyStart = Color(0xFF696969)
val dimGreyEnd = Color(0xFF9C9C9C)
val dodgerBlueStart = Color(0xFF125699)
val dodgerBlueEnd = Color(0xFF1E90FF)
val forestGreenStart = Color(0xFF218A21)
val forestGreenEnd = Color(0xFF31CC31)
val goldStart = Color(0xFFBE8000)
val goldEnd = Color(0xFFFFAA00)
val goldenRodStart = Color(0xFF997415)
val goldenRodEnd = Color(0xFFDAA41F)
val hotPinkStart = Color(0xFFB3497D)
val hotPinkEnd = Color(0xFFFF69B4)
val indianRedStart = Color(0xFF803939)
val indianRedEnd = Color(0xFFCD5C5C)
val indigoStart = Color(0xFF4A0082)
val indigoEnd = Color(0xFF9200FF)
val mediumPurpleStart = Color(0xFF554180)
val mediumPurpleEnd = Color(0xFF926FDB)
val mediumVioletStart = Color(0xFFC61485)
val mediumVioletEnd = Color(0xFFFF1BAA)
val orangeRedStart = Color(0xFFFF4500)
val orangeRedEnd = Color(0xFFF87847)
val paleVioletRedStart = Color(0xFF804155)
val paleVioletRedEnd = Color(0xFFDB6F92)
/**
 * pinionEnd is the same value as PiniOnBlue.
 */
val pinionStart = Color(0xFF033980)
val pinionEnd = Color(0xFF055ED1)
val purpleStart = Color(0xFF800080)
val purpleEnd = Color(0xFFE600E6)
val rebeccaPurpleStart = Color(0xFF542A80)
val rebeccaPurpleEnd = Color(0xFFAA53FF)
val rosyBrownStart = Color(0xFF806060)
val rosyBrownEnd = Color(0xFFBB8F8F)
val saddleBrownStart = Color(0xFF8A4513)
val saddleBrownEnd = Color(0xFFCC641C)
val sandyBrownStart = Color(0xFFB36423)
val sandyBrownEnd = Color(0xFFF48930)
val siennaStart = Color(0xFF9F522C)
val siennaEnd = Color(0xFFEC7943)
val tomatoStart = Color(0xFFB34531)
val tomatoEnd = Color(0xFFFF6246)
