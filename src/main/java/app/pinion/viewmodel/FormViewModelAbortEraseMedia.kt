/*
 * Abort path for the form, which erases all media through eraseAllMedia.
 */
package app.pinion.viewmodel

suspend fun FormViewModel.abortEraseMedia() {
    eraseAllMedia()
}
