/*
 * Gives long-press haptic feedback and then shows the general error toast; both classId branches
 * do the same, so classId does not change the behavior.
 */
package app.pinion.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import br.com.pinion.R

internal class HapticToastAction(
    private val haptic: HapticFeedback,
    private val context: Context,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when(classId) {
            0 -> {
                // The haptic runs before the toast, matching the takePicture failure path in
                // CapturePhotoAction.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                Toast.makeText(context, context.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            }
            else -> {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                Toast.makeText(context, context.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
