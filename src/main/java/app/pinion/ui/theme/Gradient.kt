package app.pinion.ui.theme

import androidx.compose.ui.graphics.Color
import app.pinion.utils.GradientType

/**
 * Pairs two Compose Color values with the GradientType that governs how they are used.
 */
class Gradient (val gradientType: GradientType, val startColor: Color, val endColor: Color)
