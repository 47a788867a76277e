/*
 * Maps a step classId to a view model action. Classes 1 and 2 set the document type to "cnh" or
 * "cpf" before advancing, 3 switches to SendingPics and sends the documents, and any other value
 * only advances.
 */
package app.pinion.ui.views.vrf

import app.pinion.utils.VrfDocsSteps
import app.pinion.viewmodel.VrfDocumentsViewModel

@Suppress("UNUSED", "FunctionName")
data class VrfDocsStepAction(
    private val viewModel: VrfDocumentsViewModel,
    private val classId: Int
) {
    suspend operator fun invoke() {
        when (classId) {
            3 -> {
                // The step changes before sendVrfDocs starts.
                viewModel.step.value = VrfDocsSteps.SendingPics
                viewModel.sendVrfDocs()
            }

            2 -> {
                viewModel.setDocumentType("cpf")
                viewModel.nextStep()
            }

            1 -> {
                viewModel.setDocumentType("cnh")
                viewModel.nextStep()
            }

            else -> {
                viewModel.nextStep()
            }
        }
    }
}
