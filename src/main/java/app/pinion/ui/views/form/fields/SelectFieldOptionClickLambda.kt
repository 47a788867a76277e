package app.pinion.ui.views.form.fields

/**
 * A wrapper class for a lambda function that adds a selected option to the multi-selection list
 * in a dropdown menu. This class captures the `function` for adding the item to the list and
 * the `s` representing the selected option, ensuring the correct behavior when used in a lambda.
 *
 * @property function A lambda function that is invoked when the associated item needs to be added
 * to the multi-selection list.
 * @property s The selected string that will be passed to the `function` for processing.
 */
internal class SelectFieldOptionClickLambda(
    private val function: Function1<String, Unit>, private val s: String
) : Function0<Unit> {

    /**
     * Method that handles clicking on a dropdown item of a multi selection dropdown menu.
     */
    override fun invoke() {
        // Forwards the string captured for this item, so one handler can serve every dropdown row.
        function.invoke(s)
    }
}
