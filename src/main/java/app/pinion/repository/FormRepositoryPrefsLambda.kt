/*
 * Each call creates a new PrefsRepository keyed to one form's answer; answerId "a1" gives
 * "mission-a1".
 */
package app.pinion.repository

import app.pinion.localdata.PrefsRepository
import app.pinion.model.form.Form

internal class FormRepositoryPrefsLambda(
    private val repository: FormRepository,
    private val form: Form
) : () -> PrefsRepository {

    override fun invoke(): PrefsRepository {
        return PrefsRepository(repository.context, "mission-${form.answerId}")
    }
}
