/*
 * Wraps one reorderable item in a Box that records its position in the root. It gives the content
 * a scope built from the state, the key and a reader of that position, and keeps the key in the
 * state's reorderableKeys only while enabled is true; dragging goes to the content unchanged.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

// The reorderable library's ReorderableCollectionItem, which R8 merged into
// ui/views/pdp/PdpSelectField.kt, moved out of it; it reads the library's internals and nothing in
// the app calls it.

@Composable
fun ReorderableCollectionItem(
    state: ReorderableLazyListState,
    key: String,
    modifier: Modifier,
    enabled: Boolean,
    dragging: Boolean,
    content: @Composable ReorderableCollectionItemScope.(isDragging: Boolean) -> Unit
) {
    // Starts at Offset.Zero, so the scope's reader returns zero until the first layout pass
    // reports a position.
    var offset by remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier = modifier.onGloballyPositioned { coordinates ->
            offset = coordinates.positionInRoot()
        },
        contentAlignment = Alignment.TopStart
    ) {
        // Kept across recompositions for the same state and key; the lambda reads offset when
        // called, so later positions reach this scope without rebuilding it.
        val scope = remember(state, key) {
            ReorderableCollectionItemScopeImpl(state, key, { offset })
        }
        content(scope, dragging)
    }

    // Reruns when enabled or the keys collection changes, adding or removing this key.
    LaunchedEffect(state.reorderableKeys, enabled) {
        if (enabled) state.reorderableKeys.add(key)
        else state.reorderableKeys.remove(key)
    }
}
