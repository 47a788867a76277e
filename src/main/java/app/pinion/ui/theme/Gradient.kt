package app.pinion.ui.theme

import app.pinion.utils.GradientType

/**
 * Pairs two raw Long color values with the GradientType that governs how they are used.
 */
class Gradient (val gradientType: GradientType, val startColor: Long, val endColor: Long)
