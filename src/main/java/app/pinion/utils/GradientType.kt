package app.pinion.utils

import androidx.annotation.Keep

/**
 * Gradient names of the theme palette. The palette is looked up by name, case-insensitively, so
 * a server color name such as "dodgerblue" selects DodgerBlue.
 */
@Keep
enum class GradientType {
    DefaultVirtual,
    DefaultGeo,
    DefaultExplorer,
    DefaultChain,
    DefaultGeogroup,
    DefaultVrf,
    DefaultLocationPermission,
    DarkBlue,
    DodgerBlue,
    DarkSlateBlue,
    DarkGreen,
    ForestGreen,
    DarkOlive,
    DarkRed,
    Crimson,
    Tomato,
    OrangeRed,
    DarkOrange,
    MediumVioletRed,
    HotPink,
    Purple,
    RebeccaPurple,
    DarkOrchid,
    Indigo,
    SaddleBrown,
    Sienna,
    SandyBrown,
    GoldenRod,
    Gold,
    DarkGray,
    DarkCyan,
    DimGrey,
    DarkSlateGrey,
    Pinion,
    DarkKhaki,
    RosyBrown,
    MediumPurple,
    IndianRed,
    PaleVioletRed,
}
