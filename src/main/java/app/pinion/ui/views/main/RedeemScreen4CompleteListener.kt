/*
 * Closes the camera frame once its scan task completes, whatever the outcome; both classId
 * branches call close, so the value passed in does not change the result.
 */
package app.pinion.ui.views.main

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Closes the analysed camera frame once its task has completed.
 */
class RedeemScreen4CompleteListener<T>(
    val proxy: ImageProxy,
    val classId: Int
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        when (classId) {
            0 -> {
                proxy.close()
            }
            else -> {
                proxy.close()
            }
        }
    }
}
