/*
 * A function of an index that reads items at that index and returns null; an index outside items
 * throws.
 */
package app.pinion.ui.views.form.fields

private class SortFieldItemLambda(
    private val classId: Int,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        when (classId) {
            0 -> items[index]
            else -> items[index]
        }
        return null
    }
}
