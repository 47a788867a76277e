/*
 * A zero-argument function object whose invoke does nothing and returns Unit.
 */
package app.pinion.ui.views.form.fields

private object SortFieldNoOpLambda : Function0<Unit> {
    override fun invoke() {
        Unit
    }
}
