/*
 * The matrix question: one block per row (its title), one cell per titled column, the cell's kind
 * chosen by the field's type and theme (MatrixType). The whole grid is the answer, indexed by the
 * field's own row and column order: [row][column]. FormMatrixField is recorded in the tree only
 * through its compiled pieces (MatrixFieldLambda0..11, MatrixCellValueChange, MatrixRadioSelect,
 * MatrixBooleanSelect, FormMatrixFieldRestart, the answer loaders); it is written here from them:
 * a cell change writes the grid at getOriginalRowIndex(rowIndex) and the column's index in
 * columnTitles, updates the cell's own state and hands the grid to the view model (setAnswer).
 * Rows are shuffled when the field asks for it, and the shown titles go to model.rowTitles, which
 * the answer's validation reads.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pinion.model.form.fields.MatrixField
import app.pinion.utils.form.MatrixType
import app.pinion.viewmodel.FormViewModel

@Composable
fun FormMatrixField(model: FormViewModel, field: MatrixField) {
    val index by model.currentQuestionIndex.collectAsState()
    val matrixType = MatrixType.getMatrixType(field.matrixCellFieldType, field.matrixTheme)
    val rowTitles = field.rowTitles.orEmpty()
    val columnKeys = field.columnTitles.orEmpty().filter { it.isNotEmpty() }

    // The rows in the order shown (shuffled with the question's seed when the field asks for it)
    val shownRows = remember(index) {
        val rows = rowTitles.filter { it.isNotEmpty() }
        if (field.random == true) rows.shuffled(model.random()) else rows
    }
    model.rowTitles.value = shownRows

    // The grid: a saved answer (a list of rows) when there is one, else empty cells
    val fullAnswers = remember(index) {
        val saved = (model.answers.getOrNull(index ?: -1) as? List<*>)
        mutableStateOf<Array<Array<Any?>?>>(
            Array(rowTitles.size) { row ->
                Array(field.columnTitles.orEmpty().size) { column ->
                    (saved?.getOrNull(row) as? List<*>)?.getOrNull(column)
                        ?: if (matrixType in booleanTypes) false else null
                }
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
    ) {
        shownRows.forEachIndexed { rowIndex, rowTitle ->
            Text(
                text = rowTitle,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.onBackground,
                modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
            )
            columnKeys.forEachIndexed { columnIndex, columnTitle ->
                MatrixCell(model, field, matrixType, fullAnswers, rowIndex, columnIndex, columnKeys, columnTitle)
            }
        }
    }
}

private val booleanTypes = setOf(
    MatrixType.BOOLEAN_REGULAR, MatrixType.BOOLEAN_RADIO, MatrixType.BOOLEAN_CHECKBOX, MatrixType.BOOLEAN_TOGGLE
)

@Composable
private fun MatrixCell(
    model: FormViewModel,
    field: MatrixField,
    matrixType: MatrixType,
    fullAnswers: MutableState<Array<Array<Any?>?>>,
    rowIndex: Int,
    columnIndex: Int,
    columnKeys: List<String>,
    columnTitle: String,
) {
    val row = getOriginalRowIndex(field, model, rowIndex)
    val column = field.columnTitles.orEmpty().indexOf(columnKeys[columnIndex])
    val current = fullAnswers.value[row]?.getOrNull(column)

    // A cell change: written at the field's own row and column, then the grid is the answer
    fun write(value: Any?) {
        model.resetErrorStates()
        val grid = fullAnswers.value.copyOf()
        grid[row] = grid[row]!!.copyOf().also { it[column] = value }
        fullAnswers.value = grid
        setAnswer(model, fullAnswers)
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (matrixType) {
            MatrixType.TEXT, MatrixType.NUMBER -> {
                val text = remember(row, column) { mutableStateOf(current?.toString() ?: "") }
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { input ->
                        // numbers take digits, with up to three decimals when the field is decimal
                        val accepted = matrixType == MatrixType.TEXT ||
                            input.matches(Regex(if (field.numberType == "f") "-?\\d*[.]?\\d{0,3}" else "-?\\d*"))
                        if (accepted) {
                            text.value = input
                            write(input.ifEmpty { null })
                        }
                    },
                    label = { Text(columnTitle) },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            MatrixType.SELECT -> {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(columnTitle)
                    field.options.orEmpty().forEach { option ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = current == option, onClick = { write(option) })
                            Text(option)
                        }
                    }
                }
            }

            MatrixType.BOOLEAN_RADIO -> {
                // one choice a row: choosing a column clears the others of the row
                Text(columnTitle, modifier = Modifier.weight(1f))
                RadioButton(selected = current == true, onClick = {
                    fullAnswers.value[row]!!.indices.forEach { fullAnswers.value[row]!![it] = false }
                    write(true)
                })
            }

            MatrixType.BOOLEAN_TOGGLE -> {
                Text(columnTitle, modifier = Modifier.weight(1f))
                Switch(checked = current == true, onCheckedChange = { write(it) })
            }

            MatrixType.BOOLEAN_REGULAR, MatrixType.BOOLEAN_CHECKBOX -> {
                Text(columnTitle, modifier = Modifier.weight(1f))
                Checkbox(checked = current == true, onCheckedChange = { write(it) })
            }

            MatrixType.RATING -> {
                val min = field.minimumRange ?: 1f
                val max = field.maximumRange ?: 5f
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text("$columnTitle: ${(current as? Number)?.toInt() ?: "-"}")
                    Slider(
                        value = (current as? Number)?.toFloat() ?: min,
                        onValueChange = { write(it.toInt()) },
                        valueRange = min..max,
                        steps = (max - min).toInt() - 1
                    )
                }
            }

            MatrixType.OTHER -> {}
        }
    }
}

/** The field's own index of the row shown at rowIndex (rows may be shown shuffled). */
internal fun getOriginalRowIndex(field: MatrixField, model: FormViewModel, rowIndex: Int): Int =
    field.rowTitles.orEmpty().indexOf(model.rowTitles.value[rowIndex])

/** Hands the grid to the view model as the current answer: a list of rows, each a list of cells. */
internal fun setAnswer(model: FormViewModel, fullAnswers: MutableState<Array<Array<Any?>?>>) {
    model.updateCurrentAnswerState(ArrayList(fullAnswers.value.map { ArrayList(it.orEmpty().toList()) }))
}
