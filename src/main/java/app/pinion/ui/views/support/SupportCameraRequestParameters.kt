package app.pinion.ui.views.support

import android.hardware.camera2.CaptureRequest

// camera2 helpers that R8 merged into SupportKt.kt (the camera library's request parameters),
// moved out of it here; nothing in the app calls them.

fun <K, V> MutableMap<K, V>.putAllMetadata(metadata: Map<out K, V>) {
    // When a key is already present, the value from metadata replaces it.
    putAll(metadata)
}

// Keys the camera rejects are skipped
fun CaptureRequest.Builder.writeParameter(key: Any?, value: Any?) {
    // A null key or one that is not a CaptureRequest.Key is ignored without error. The value's
    // type is not checked before set.
    if (key != null && key is CaptureRequest.Key<*>) {
        try {
            @Suppress("UNCHECKED_CAST")
            set(key as CaptureRequest.Key<Any?>, value)
        } catch (e: IllegalArgumentException) {
            return
        }
    }
}

fun CaptureRequest.Builder.writeParameters(parameters: Map<*, *>) {
    // Each entry is written on its own, so a skipped entry does not stop the rest. When two
    // entries have the same key, the one written later wins.
    for ((key, value) in parameters) {
        writeParameter(key, value)
    }
}
