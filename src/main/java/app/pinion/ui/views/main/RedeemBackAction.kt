/*
 * Produces a back-press callback. While micVisibility is true, a press clears it and unbinds every
 * camera use case; otherwise the press navigates up. Both classId branches run the same steps, so
 * the id does not change what happens.
 */
package app.pinion.ui.views.main

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.google.common.util.concurrent.ListenableFuture

object RedeemBackAction {
    fun redeemBackAction(micVisibility: MutableState<Boolean>, cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, navController: NavHostController, classId: Int) = object : Function0<Unit> {
        override fun invoke() {
            when (classId) {
                0 -> {
                    if (micVisibility.value) {
                        micVisibility.value = false
                        // get() blocks the calling thread until the camera provider future
                        // completes, and it throws if that future failed.
                        val cameraProvider = cameraProviderFuture.get()
                        cameraProvider.unbindAll()
                    }
                    else{
                        navController.navigateUp()
                    }
                }
                else -> {
                    if (micVisibility.value) {
                        micVisibility.value = false
                        val cameraProvider = cameraProviderFuture.get()
                        cameraProvider.unbindAll()
                    }
                    else{
                        navController.navigateUp()
                    }
                }
            }
        }
    }

}
