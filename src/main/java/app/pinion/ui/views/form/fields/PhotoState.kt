/*
 * The four photo states: none, loading, ready with a Uri, or failed with a message.
 */
package app.pinion.ui.views.form.fields

import android.net.Uri

sealed interface PhotoState {
    data object Empty : PhotoState
    data object Loading : PhotoState
    data class Ready(val uri: Uri) : PhotoState
    data class Error(val message: String) : PhotoState
}
