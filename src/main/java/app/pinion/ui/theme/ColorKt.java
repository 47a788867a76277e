/*
 * Defines the app's colour palette as static constants for Compose UI code: brand blues with
 * lighter and darker steps, numbered grey scales, status colours with pale companions, and many
 * Start/End pairs. Each literal is an 0xAARRGGBB number passed to Compose's Color(Long), which
 * returns the packed colour value kept in these long fields, so the stored long differs from the
 * literal. Several names hold identical colours declared separately, so editing one leaves its
 * twins unchanged.
 */
package app.pinion.ui.theme;

import androidx.compose.ui.graphics.Color;

public abstract class ColorKt {
    /**
     * Brand base, also repeated as pinionEnd; the Light steps below raise every channel, and the
     * Dark steps lower green and blue, e.g. blue 0xD1 rises to 0xDD and 0xFC at Light20 and
     * Light60 and falls to 0xA9, 0x81 and 0x57 at Dark20, Dark40 and Dark60.
     */
    public static final long PiniOnBlue = androidx.compose.ui.graphics.ColorKt.Color(0xFF055ED1L);
    /**
     * Identical to blueLight20 and defaultVrfStart, each declared separately.
     */
    public static final long PiniOnBlueLight20 = androidx.compose.ui.graphics.ColorKt.Color(0xFF3B7EDDL);
    /**
     * Identical to blueLightest and offBlue20.
     */
    public static final long PiniOnBlueLight60 = androidx.compose.ui.graphics.ColorKt.Color(0xFFE6EFFCL);
    public static final long PiniOnBlueDark20 = androidx.compose.ui.graphics.ColorKt.Color(0xFF094BA9L);
    /**
     * Dark40 and Dark60 reappear as defaultGeogroupEnd and defaultGeogroupStart.
     */
    public static final long PiniOnBlueDark40 = androidx.compose.ui.graphics.ColorKt.Color(0xFF053881L);
    public static final long PiniOnBlueDark60 = androidx.compose.ui.graphics.ColorKt.Color(0xFF022557L);
    /**
     * Same value as darkGreyStart.
     */
    public static final long Gray = androidx.compose.ui.graphics.ColorKt.Color(0xFF444444L);
    public static final long LightGray = androidx.compose.ui.graphics.ColorKt.Color(0xFF999999L);
    /**
     * The numbered light greys grow paler as the suffix rises, with red at 0xB4 at 10 and 0xFC at
     * 80, and all are lighter than LightGray at 0x99.
     */
    public static final long LightGray10 = androidx.compose.ui.graphics.ColorKt.Color(0xFFB4B4BBL);
    public static final long LightGray20 = androidx.compose.ui.graphics.ColorKt.Color(0xFFCECED4L);
    public static final long LightGray40 = androidx.compose.ui.graphics.ColorKt.Color(0xFFE0E0E6L);
    public static final long LightGray60 = androidx.compose.ui.graphics.ColorKt.Color(0xFFF0EFF2L);
    public static final long LightGray70 = androidx.compose.ui.graphics.ColorKt.Color(0xFFF2F2F2L);
    public static final long LightGray80 = androidx.compose.ui.graphics.ColorKt.Color(0xFFFCFCFCL);
    public static final long LoginLightGrayText = androidx.compose.ui.graphics.ColorKt.Color(0xFF354052L);
    public static final long DarkGray = androidx.compose.ui.graphics.ColorKt.Color(0xFF222222L);
    /**
     * The numbered dark greys darken as the suffix rises (red 0x8D, 0x5E, 0x3E, then 0x1F at 80),
     * so this scale runs opposite to the LightGray one.
     */
    public static final long DarkGray20 = androidx.compose.ui.graphics.ColorKt.Color(0xFF8D8D97L);
    public static final long DarkGray40 = androidx.compose.ui.graphics.ColorKt.Color(0xFF5E5E63L);
    public static final long DarkGray60 = androidx.compose.ui.graphics.ColorKt.Color(0xFF3E3E41L);
    public static final long DarkGray80 = androidx.compose.ui.graphics.ColorKt.Color(0xFF1F1F24L);
    public static final long Purple700 = androidx.compose.ui.graphics.ColorKt.Color(0xFF3700B3L);
    public static final long Teal200 = androidx.compose.ui.graphics.ColorKt.Color(0xFF03DAC5L);
    /**
     * Every hex literal in this class carries alpha 0xFF, fully opaque; Transparent below is the
     * only zero-alpha entry.
     */
    public static final long White = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFFFFFL);
    public static final long Black = androidx.compose.ui.graphics.ColorKt.Color(0xFF000000L);
    public static final long DarkBackground = androidx.compose.ui.graphics.ColorKt.Color(0xFF121212L);
    /**
     * Comes from a Compose Color constant rather than a literal, as do cardsText and the two
     * rating-field colours.
     */
    public static final long Transparent = Color.Transparent;
    public static final long pinkCard = androidx.compose.ui.graphics.ColorKt.Color(0xFFF224D3L);
    public static final long blueCard = androidx.compose.ui.graphics.ColorKt.Color(0xFF488EE8L);
    /**
     * Same colour as White, but taken from the library constant instead of the local literal.
     */
    public static final long cardsText = Color.White;
    public static final long buttonGreen = androidx.compose.ui.graphics.ColorKt.Color(0xFF5DA333L);
    public static final long baseGreen = androidx.compose.ui.graphics.ColorKt.Color(0xFF82B52AL);
    public static final long buttonRed = androidx.compose.ui.graphics.ColorKt.Color(0xFFEE0000L);
    public static final long errorStateLight = androidx.compose.ui.graphics.ColorKt.Color(0xFFB00020L);
    public static final long errorStateDark = androidx.compose.ui.graphics.ColorKt.Color(0xFFCF6679L);
    /**
     * Differs from PiniOnBlue only in red, 0x0E against 0x05.
     */
    public static final long buttonBlueBase = androidx.compose.ui.graphics.ColorKt.Color(0xFF0E5ED1L);
    /**
     * blueLight20 duplicates PiniOnBlueLight20 and blueLightest duplicates PiniOnBlueLight60,
     * which offBlue20 repeats as well.
     */
    public static final long blueLight20 = androidx.compose.ui.graphics.ColorKt.Color(0xFF3B7EDDL);
    public static final long blueLightest = androidx.compose.ui.graphics.ColorKt.Color(0xFFE6EFFCL);
    public static final long offBlue = androidx.compose.ui.graphics.ColorKt.Color(0xFFF6FAFFL);
    public static final long offBlue20 = androidx.compose.ui.graphics.ColorKt.Color(0xFFE6EFFCL);
    public static final long offBlack = androidx.compose.ui.graphics.ColorKt.Color(0xFF232323L);
    /**
     * Status colours have pale companions by name: expiredGold with expiredGoldBg, notificationRed
     * with notificationRedBg, and lightGreen20 with notificationGreenBg.
     */
    public static final long expiredGold = androidx.compose.ui.graphics.ColorKt.Color(0xFFD59525L);
    public static final long expiredGoldBg = androidx.compose.ui.graphics.ColorKt.Color(0xFFF7EAD3L);
    public static final long abortedYellow = androidx.compose.ui.graphics.ColorKt.Color(0xFFFCD313L);
    /**
     * rejectedRed and notificationRed reappear as the Start and End of defaultLocationPermission.
     */
    public static final long rejectedRed = androidx.compose.ui.graphics.ColorKt.Color(0xFFD53943L);
    public static final long notificationRed = androidx.compose.ui.graphics.ColorKt.Color(0xFFDD6068L);
    public static final long notificationRedBg = androidx.compose.ui.graphics.ColorKt.Color(0xFFF8DFE0L);
    public static final long lightGreen20 = androidx.compose.ui.graphics.ColorKt.Color(0xFF9FC652L);
    public static final long notificationGreenBg = androidx.compose.ui.graphics.ColorKt.Color(0xFFE7F2D2L);
    /**
     * Same value as defaultVirtualStart.
     */
    public static final long engagedPetroleum = androidx.compose.ui.graphics.ColorKt.Color(0xFF018786L);
    public static final long tosLinkLight = androidx.compose.ui.graphics.ColorKt.Color(0xFF006CF2L);
    public static final long starChecked = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFCC01L);
    public static final long starUnchecked = androidx.compose.ui.graphics.ColorKt.Color(0xFFB0B0B2L);
    /**
     * Library Red and Yellow constants rather than hex literals.
     */
    public static final long ratingFieldStartColorForSmileyTheme = Color.Red;
    public static final long ratingFieldEndColorForSmileyTheme = Color.Yellow;
    /**
     * From here on, colours come as Start/End pairs sharing a prefix, and each half is its own
     * field, so recolouring a pair means editing both. Every default pair goes from a darker Start
     * to a lighter End, e.g. defaultVirtual red 0x01 to 0x33 and green 0x87 to 0x9F.
     */
    public static final long defaultVirtualStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF018786L);
    public static final long defaultVirtualEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF339F9EL);
    public static final long defaultGeoStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF006A69L);
    public static final long defaultGeoEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF007776L);
    public static final long defaultExplorerStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF004645L);
    public static final long defaultExplorerEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF005655L);
    public static final long defaultVrfStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF3B7EDDL);
    public static final long defaultVrfEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF5691E5L);
    public static final long defaultLocationPermissionStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFD53943L);
    public static final long defaultLocationPermissionEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFDD6068L);
    public static final long defaultChainStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF015187L);
    public static final long defaultChainEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF33709FL);
    /**
     * Start is PiniOnBlueDark60 and End is PiniOnBlueDark40, which keeps the darker-to-lighter
     * order.
     */
    public static final long defaultGeogroupStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF022557L);
    public static final long defaultGeogroupEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF053881L);
    /**
     * The named palette pairs mostly lift channels from Start to End, e.g. darkBlue keeps red and
     * green at zero and raises blue from 0x8B to 0xFF.
     */
    public static final long crimsonStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFB31030L);
    public static final long crimsonEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFFF1646L);
    public static final long darkBlueStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF00008BL);
    public static final long darkBlueEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF0000FFL);
    public static final long darkCyanStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF008A8AL);
    public static final long darkCyanEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF00CCCCL);
    /**
     * darkGreyStart repeats Gray.
     */
    public static final long darkGreyStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF444444L);
    public static final long darkGreyEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF878787L);
    public static final long darkGreenStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF006300L);
    public static final long darkGreenEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF00B300L);
    public static final long darkKhakiStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF807A47L);
    public static final long darkKhakiEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFBCB76BL);
    public static final long darkOliveStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF546B2EL);
    public static final long darkOliveEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF84A648L);
    public static final long darkOrangeStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFB36100L);
    public static final long darkOrangeEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFFF8B00L);
    public static final long darkOrchidStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF5F1F80L);
    public static final long darkOrchidEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFBE3DFFL);
    public static final long darkRedStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF8A0000L);
    public static final long darkRedEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFED0000L);
    public static final long darkSlateBlueStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF483D8BL);
    public static final long darkSlateBlueEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF8471FFL);
    public static final long darkSlateGreyStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF2E4F4FL);
    public static final long darkSlateGreyEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF5D9C9CL);
    public static final long dimGreyStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF696969L);
    public static final long dimGreyEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF9C9C9CL);
    public static final long dodgerBlueStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF125699L);
    public static final long dodgerBlueEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF1E90FFL);
    public static final long forestGreenStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF218A21L);
    public static final long forestGreenEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF31CC31L);
    public static final long goldStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFBE8000L);
    public static final long goldEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFAA00L);
    public static final long goldenRodStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF997415L);
    public static final long goldenRodEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFDAA41FL);
    public static final long hotPinkStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFB3497DL);
    public static final long hotPinkEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFFF69B4L);
    public static final long indianRedStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF803939L);
    public static final long indianRedEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFCD5C5CL);
    /**
     * indigo raises red from 0x4A to 0x92 and blue from 0x82 to 0xFF, with green at zero.
     */
    public static final long indigoStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF4A0082L);
    public static final long indigoEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF9200FFL);
    public static final long mediumPurpleStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF554180L);
    public static final long mediumPurpleEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF926FDBL);
    public static final long mediumVioletStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFC61485L);
    public static final long mediumVioletEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFFF1BAAL);
    /**
     * Here Start is not darker in every channel: red falls from 0xFF to 0xF8, while green rises
     * from 0x45 to 0x78 and blue from 0x00 to 0x47.
     */
    public static final long orangeRedStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFFF4500L);
    public static final long orangeRedEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFF87847L);
    public static final long paleVioletRedStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF804155L);
    public static final long paleVioletRedEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFDB6F92L);
    /**
     * End equals PiniOnBlue; Start, 0x033980, is close to PiniOnBlueDark40 (0x053881) but not
     * equal to it.
     */
    public static final long pinionStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF033980L);
    public static final long pinionEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFF055ED1L);
    public static final long purpleStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF800080L);
    public static final long purpleEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFE600E6L);
    public static final long rebeccaPurpleStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF542A80L);
    public static final long rebeccaPurpleEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFAA53FFL);
    public static final long rosyBrownStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF806060L);
    public static final long rosyBrownEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFBB8F8FL);
    public static final long saddleBrownStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF8A4513L);
    public static final long saddleBrownEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFCC641CL);
    public static final long sandyBrownStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFB36423L);
    public static final long sandyBrownEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFF48930L);
    public static final long siennaStart = androidx.compose.ui.graphics.ColorKt.Color(0xFF9F522CL);
    public static final long siennaEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFEC7943L);
    /**
     * tomato lifts red from 0xB3 to 0xFF, green from 0x45 to 0x62 and blue from 0x31 to 0x46.
     */
    public static final long tomatoStart = androidx.compose.ui.graphics.ColorKt.Color(0xFFB34531L);
    public static final long tomatoEnd = androidx.compose.ui.graphics.ColorKt.Color(0xFFFF6246L);
}
