package app.pinion.ui.theme

import androidx.compose.ui.graphics.Color

// Colours that the wallet entry and notification screens name but no theme file defined.
val LlGreen1 = Color(0xFFF1F8F3)
val Grey950 = Color(0xFF1A1A1E)
