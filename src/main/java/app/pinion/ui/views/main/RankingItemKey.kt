package app.pinion.ui.views.main


import app.pinion.model.Ranking

// Content type for ranking list items: every item shares the default (null) type.
fun rankingItemContentType(items: List<Ranking>): (Int) -> Any? = {
    items[it]
    null
}
