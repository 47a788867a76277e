/*
 * Builds the Material Typography used by the theme, setting a bundled Roboto font as the default
 * family and overriding only the body1 and button styles.
 */
package app.pinion.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import br.com.pinion.R

/**
 * Both overrides are 16sp and differ only in weight; other styles keep their Material defaults and
 * take the default family.
 */
val Typography = Typography(
    defaultFontFamily = FontFamily(Font(R.font.roboto_regular)),
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    ),
    button = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp
    )
)
