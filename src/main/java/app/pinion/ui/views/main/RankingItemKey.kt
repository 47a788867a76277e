package app.pinion.ui.views.main

import androidx.compose.runtime.snapshots.SnapshotStateList

import app.pinion.model.Ranking

// Content type for ranking list items: every item shares the default (null) type.
fun rankingItemContentType(items: SnapshotStateList<Ranking?>): (Int) -> Any? = {
    items[it]
    null
}
