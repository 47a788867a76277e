/*
 * A login entry point that passes its arguments straight to doLogin, plus two DataStore helpers.
 * The read helper returns its results through caller-owned Ref holders, so the caller gets both
 * the data and the version. The write helper checks that the data was not mutated in place before
 * it saves anything.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusOwner
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl
import androidx.navigation.NavHostController
import app.pinion.viewmodel.LoginViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

private suspend fun runLoginAction(focusManager: FocusOwner, viewModel: LoginViewModel, result: MutableState<GoogleSignInResult?>, navController: NavHostController) {
    doLogin(focusManager, viewModel, result, navController)
}

// Reads the stored data and its version; on corruption the current data is written back instead.
internal suspend fun <T> updateDataVersion(impl: DataStoreImpl<T>, version: Ref.IntRef, data: Ref.ObjectRef<T>) {
    try {
        data.element = impl.readDataFromFileOrDefault()
        // The version is read after the data load succeeds, so the caller gets it together with
        // the data that was just loaded.
        version.element = impl.coordinator.getVersion()
    } catch (e: CorruptionException) {
        // If the read fails, data.element keeps whatever it held before. The version returned by
        // writeData replaces the coordinator's version.
        version.element = impl.writeData(data.element, true)
    }
}

// Applies the transform to the current data and persists the result only when it changed.
internal suspend fun <T> transformAndWriteData(impl: DataStoreImpl<T>, context: CoroutineContext, transform: suspend (T) -> T): T {
    val data: Data<T> = impl.readDataOrHandleCorruption(true)
    val newData = withContext(context) { transform(data.value) }
    val value = data.value
    // Data saves a hash taken when it was read, and a null value counts as 0. If a transform
    // appends to a mutable list it was given, the list's hash changes and this throws.
    if ((value?.hashCode() ?: 0) != data.hashCode) {
        throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
    }
    // If the transform returns an equal value, nothing is written. newData is still returned.
    if (data.value != newData) {
        impl.writeData(newData, true)
    }
    return newData
}
