/*
 * Maps a list index to a null content type, reading the list first so an out-of-range index
 * throws.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.snapshots.SnapshotStateList

// Content type for the wallet list items: every item shares the same (null) one.
class WalletItemKey(
    private val items: SnapshotStateList<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
