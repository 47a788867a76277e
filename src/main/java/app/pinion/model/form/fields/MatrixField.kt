/*
 * Describes a matrix question read from one-letter JSON keys and validates answers to it.
 * serializeMatrixField picks a MatrixType from the cell field type and the theme and works out
 * which row indices to check from selectedRows. It then casts the answer grid to the shape that
 * type expects and, when the field is required, looks for missing cells or too few answered rows.
 * Number grids are turned into strings for these checks and are also range-checked. A failure
 * returns an Error, with a single (row, column) pair when a cell or row can be pointed at, and any
 * exception along the way becomes an invalid-answer Error.
 */
package app.pinion.model.form.fields

import android.content.Context
import android.os.Parcelable

import androidx.annotation.Keep

import app.pinion.network.Resource
import app.pinion.network.Resource.Error
import app.pinion.network.Resource.Success
import app.pinion.utils.castNumberAnswer
import app.pinion.utils.formattedRange
import app.pinion.utils.form.MatrixType

import br.com.pinion.R

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Locale

import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so keys absent from the JSON stay null. serializeMatrixField
 * uses the cell field type and theme to pick the validation and the row and column titles to
 * decide what counts. It uses numberType for decimal handling and minimumRange and maximumRange as
 * inclusive bounds for number cells.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class MatrixField(

    @Json(name = "f")
    val matrixCellFieldType: String? = null,

    @Json(name = "w")
    val randomAttribute: List<Boolean>? = null,

    @Json(name = "x")
    val rowTitles: List<String>? = null,

    @Json(name = "y")
    val columnTitles: List<String>? = null,

    @Json(name = "p")
    val matrixTheme: Int? = null,

    @Json(name = "a")
    val minimumRange: Float? = null,

    @Json(name = "b")
    val maximumRange: Float? = null,

    @Json(name = "u")
    val labels: List<String>? = null,

    @Json(name = "n")
    val numberType: String? = null,

    @Json(name = "z")
    val random: Boolean? = null,

    @Json(name = "d")
    val currencyType: String? = null,

    @property:Json(name = "o")
    var options: List<String>? = null

    ) : Field(), Parcelable

/**
 * Keeps the grid shape and leaves null cells null. Decimal cells use the number's own toString,
 * while other cells are truncated by toInt, so 3.7 becomes "3.7" when isDecimal is true and "3"
 * otherwise. serializeMatrixField uses this to turn number answers into strings.
 */
@Keep
fun convertNumberListToStringList(
    numberList: List<List<Number?>>,
    isDecimal: Boolean
): List<List<String?>> {
    return numberList.map { row ->
        row.map { number ->
            number?.let {
                if (isDecimal) number.toString()
                else number.toInt().toString()
            }
        }
    }
}

/**
 * Turns each number into a digit string with no point or comma. Decimal cells are first rounded to
 * two places in the default locale, so 12.5 becomes "12.50" or "12,50" and then "1250", and 3
 * becomes "300". Other cells are truncated by toInt, so 7.9 becomes "7". Null cells stay null.
 */
@Keep
fun convertNumberListToStringListWithoutSeparators(
    numberList: List<List<Number?>>,
    isDecimal: Boolean
): List<List<String?>> {
    return numberList.map { row ->
        row.map { number ->
            number?.let {
                val formatted = if (isDecimal) {
                    String.format(Locale.getDefault(), "%.2f", number.toDouble())
                        .replace(".", "")
                        .replace(",", "")
                } else {
                    number.toInt().toString()
                }
                formatted.replace(",", "").replace(".", "")
            }
        }
    }
}

/**
 * Returns Success when the grid passes every check, or Error with a message from context. Errors
 * for missing or out-of-range cells also carry a (row, column) pair, whose column is null when the
 * whole row is at fault. requiredCount is the minimum number of answered rows for the radio,
 * checkbox and toggle types. Each return inside the forEach lambdas below leaves this function,
 * because forEach is inline.
 */
fun serializeMatrixField(
    answers: Any?,
    fieldInstance: MatrixField,
    context: Context,
    requiredCount: Int?,
    selectedRows: List<String>?
): Resource<Any?> {
    val required = fieldInstance.requiredField ?: false
    val matrixType = MatrixType.getMatrixType(fieldInstance.matrixCellFieldType, fieldInstance.matrixTheme)

    // Counts column titles that are not exactly the empty string, so ["A", "", " "] gives 2. It is
    // null when there are no column titles, and the required checks dereference it with !!, which
    // throws into the catch at the end.
    val numColumns = fieldInstance.columnTitles
        ?.filter { it != "" }
        ?.size

    // pegar indices das linnhas, pode ser que o usuário selecionou
    // apenas algumas linhas no select_sub_category, sendo assim,
    // devemos validar apenas essas linhas
    val rows = fieldInstance.rowTitles?.takeIf { it.isNotEmpty() }
    // With rowTitles ["R0", "R1", "R2"], selectedRows ["R2", "X"] gives [2] because unknown titles
    // are dropped, while ["X"] maps to nothing and falls back to [0, 1, 2]. A repeated row title
    // always maps to its first index. Null or empty rowTitles give an empty list, so no per-row
    // check runs.
    val validRowIndices = when {
        rows == null -> emptyList()
        else -> {
            val effectiveTitles = if (!selectedRows.isNullOrEmpty()) {
                // mapeia os títulos selecionados de volta para os índices originais
                selectedRows.mapNotNull { title ->
                    rows.indexOf(title).takeIf { it >= 0 }
                }.ifEmpty { rows.indices.toList() } // fallback: validar tudo
            } else {
                // sem selectedRows explícito -> valida tudo
                rows.indices.toList()
            }
            effectiveTitles
        }
    }
    // Casts to generic lists are checked only against the outer List type at runtime. So a wrong
    // element type, a grid with fewer rows than the indices above, or a null reached through !!
    // throws during validation, and the catch below turns it into an Error.
    try {
        when (matrixType) {
            MatrixType.TEXT -> {
                val textData = answers as List<List<String?>>

                // Required text
                if (required) {
                    // A row passes when it has at least numColumns non-null, non-blank cells. With
                    // numColumns 3, ["a", " ", null] has one such cell and fails. Because it holds
                    // a non-null value, the scan below reports (row, 1), the first blank or null
                    // cell.
                    validRowIndices.forEach { row ->
                        val hasContent = textData[row].filterNotNull().filter {
                            it.trim().isNotBlank()
                        }.size >= numColumns!!

                        if (!hasContent) {
                            val hasAllTextsEmpty = textData[row].filterNotNull().isEmpty()

                            if (!hasAllTextsEmpty) {
                                textData[row].forEachIndexed { index, value ->
                                    if (value?.trim().isNullOrBlank()) {
                                        val errorCoordinates = listOf(Pair(row, index))
                                        return Error(
                                            message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                            data = errorCoordinates
                                        )
                                    }
                                }
                                // Reached when no cell is null or blank but the count fell short,
                                // which happens when the row has fewer cells than numColumns. The
                                // row is then accepted and the next row is checked.
                                return@forEach
                            }

                            // Every cell in the row is null, so the error points at the whole row.
                            val errorCoordinates = listOf(Pair(row, null))
                            return Error(
                                message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                data = errorCoordinates
                            )
                        }
                    }
                }
                return Success(textData)
            } MatrixType.SELECT -> {
            // The outer value must be an ArrayList, not just any List; otherwise this cast throws
            // and the catch returns the invalid-answer error.
            val selectData = answers as ArrayList<ArrayList<String?>>

            // Required select
            if (required) {
                validRowIndices.forEach { rowIndex ->
                    // verifica se a linha tem título (algoma coisa precisa ter sido digitado)
                    val rowTitle = fieldInstance.rowTitles?.getOrNull(rowIndex)
                    // Rows whose title is null or blank are not required.
                    if (rowTitle.isNullOrBlank()) return@forEach

                    // Only columns with a non-blank title are checked, but col indexes the full
                    // title list, so with ["A", " ", "C"] cells 0 and 2 are checked. The first
                    // null cell in row-then-column order is reported. A row shorter than
                    // columnTitles throws, and the catch handles it.
                    fieldInstance.columnTitles?.forEachIndexed { col, columnTitle ->
                        // verifica se a coluna tem título
                        if (columnTitle.trim().isNotBlank()) {
                            // verifica se a célula está vazia
                            if (selectData[rowIndex][col] == null) {
                                // adiciona essa coluna na lista de erro
                                val errorCoordinates = listOf(Pair(rowIndex, col))

                                return Error(
                                    message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                    data = errorCoordinates
                                )
                            }
                        }
                    }
                }
            }
            return Success(selectData)
        }

            // Boolean Regular
            MatrixType.BOOLEAN_REGULAR -> {
                // Cells may hold any type, and only null counts as unanswered.
                val booleanRegularData = answers as List<List<Any?>>

                // Required regular
                if (required) {
                    validRowIndices.forEach { row ->
                        val hasContent = booleanRegularData[row].filterNotNull().size >= numColumns!!
                        if (!hasContent) {
                            // With numColumns 3, [null, null, null] reports the whole row and
                            // [true, null, false] reports (row, 1). [true, false] has no null
                            // cell, so its column is null as well.
                            val errorCoordinates = if (booleanRegularData[row].filterNotNull().isEmpty()) {
                                listOf(Pair(row, null))
                            } else {
                                val colWithoutAnswer = booleanRegularData[row].indexOfFirst { it == null }
                                val coordinate =
                                    if (colWithoutAnswer < 0) null else colWithoutAnswer
                                listOf(Pair(row, coordinate))
                            }

                            return Error(
                                message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                data = errorCoordinates
                            )
                        }
                    }
                }

                return Success(booleanRegularData)
            }
            // Boolean Radio
            MatrixType.BOOLEAN_RADIO -> {
                val booleanRadioData = answers as List<List<Boolean>>

                // Required radio
                if (required) {
                    // Counts unanswered rows across the whole grid, not just validRowIndices. A
                    // row counts as answered when it contains at least one true.
                    var numRowsWithoutAnswer = 0
                    // verifica quantas linhas não têm resposta
                    booleanRadioData.forEach { rowAnswers ->
                        if (!rowAnswers.contains(true)) {
                            numRowsWithoutAnswer += 1
                        }
                    }

                    // Four rows with one lacking a true give 3 answered rows, which fails against
                    // a requiredCount of 4 and passes against 3. A null requiredCount throws here
                    // and ends in the catch.
                    if (booleanRadioData.size - numRowsWithoutAnswer < requiredCount!!) {
                        // Reports the first checked row without a true, or else the first row of
                        // the whole grid without one. When neither exists, indexOfFirst gives -1
                        // and takeIf turns it into null.
                        val errorCoordinates = listOf(
                            Pair((validRowIndices.firstOrNull { row ->
                                booleanRadioData[row].contains(true).not()
                            } ?: booleanRadioData.indexOfFirst { rowAnswers ->
                                rowAnswers.contains(true).not()
                            }).takeIf { it >= 0 }, null)
                        )

                        return Error(
                            message = context.getString(R.string.form_matrix_must_answer_all_fields),
                            data = errorCoordinates
                        )
                    }

                    // An unanswered checked row fails here only if its list is shorter than
                    // numColumns: with numColumns 3, [false, false] fails but [false, false,
                    // false] passes.
                    validRowIndices.forEach { row ->
                        if (booleanRadioData[row].contains(true).not()) {
                            if (booleanRadioData[row].size < numColumns!!) {
                                val errorCoordinate = listOf(Pair(row, null))

                                return Error(
                                    message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                    data = errorCoordinate
                                )
                            }
                        }
                    }
                }

                return Success(booleanRadioData)
            }
            // Boolean Checkbox
            MatrixType.BOOLEAN_CHECKBOX -> {
                // Same checks as the radio branch: first the answered-row count against
                // requiredCount, then unanswered rows that are too short.
                val booleanCheckboxData = answers as List<List<Boolean>>

                // Required checkbox
                if (required) {
                    var numRowsWithoutAnswer = 0
                    // verifica quantas linhas não têm resposta
                    booleanCheckboxData.forEach { rowAnswers ->
                        if (!rowAnswers.contains(true)) {
                            numRowsWithoutAnswer += 1
                        }
                    }

                    if (booleanCheckboxData.size - numRowsWithoutAnswer < requiredCount!!) {
                        val errorCoordinates = listOf(
                            Pair((validRowIndices.firstOrNull { row ->
                                booleanCheckboxData[row].contains(true).not()
                            } ?: booleanCheckboxData.indexOfFirst { rowAnswers ->
                                rowAnswers.contains(true).not()
                            }).takeIf { it >= 0 }, null)
                        )

                        return Error(
                            message = context.getString(R.string.form_matrix_must_answer_all_fields),
                            data = errorCoordinates
                        )
                    }

                    validRowIndices.forEach { row ->
                        if (booleanCheckboxData[row].contains(true).not()) {
                            if (booleanCheckboxData[row].size < numColumns!!) {
                                val errorCoordinate = listOf(Pair(row, null))

                                return Error(
                                    message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                    data = errorCoordinate
                                )
                            }
                        }
                    }
                }

                return Success(booleanCheckboxData)
            }
            // Boolean Toggle
            MatrixType.BOOLEAN_TOGGLE -> {
                val booleanToggleData = answers as List<List<Boolean>>

                // Required toggle
                if (required) {
                    var numRowsWithoutAnswer = 0
                    // verifica quantas linhas não têm resposta
                    booleanToggleData.forEach { rowAnswers ->
                        if (!rowAnswers.contains(true)) {
                            numRowsWithoutAnswer += 1
                        }
                    }

                    // validar se atingir o minimo
                    if (booleanToggleData.size - numRowsWithoutAnswer < requiredCount!!) {
                        val errorCoordinates = listOf(
                            Pair((validRowIndices.firstOrNull { row ->
                                booleanToggleData[row].contains(true).not()
                            } ?: booleanToggleData.indexOfFirst { rowAnswers ->
                                rowAnswers.contains(true).not()
                            }).takeIf { it >= 0 }, null)
                        )

                        return Error(
                            message = context.getString(R.string.form_matrix_must_answer_all_fields),
                            data = errorCoordinates
                        )
                    }

                    validRowIndices.forEach { row ->
                        if (booleanToggleData[row].contains(true).not()) {
                            if (booleanToggleData[row].size < numColumns!!) {
                                val errorCoordinate = listOf(Pair(row, null))

                                return Error(
                                    message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                    data = errorCoordinate
                                )
                            }
                        }
                    }
                }

                return Success(booleanToggleData)
            }
            MatrixType.RATING -> {
                // Like the boolean regular branch, except that a row with every cell null is
                // reported at column 0 rather than as a whole row.
                val ratingData =
                    answers as List<List<Int?>>

                // Required rating
                if (required) {
                    validRowIndices.forEach { row ->
                        val hasContent = ratingData[row].filterNotNull().size >= numColumns!!
                        if (!hasContent) {
                            val colWithoutAnswer = ratingData[row].indexOfFirst { it == null }
                            val columnWithoutAnswers =
                                if (colWithoutAnswer < 0) null else colWithoutAnswer
                            val errorCoordinates = listOf(Pair(row, columnWithoutAnswers))

                            return Error(
                                message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                data = errorCoordinates
                            )
                        }
                    }
                }

                return Success(ratingData)
            }
            MatrixType.NUMBER -> {
                val isDecimal = fieldInstance.numberType == "f"
                // If treating the cells as numbers throws, the grid is used as string cells
                // instead. [[1.5, null]] becomes [["1.5", null]] when decimal and [["1", null]]
                // otherwise.
                val numberMatrixData = try {
                    convertNumberListToStringList(
                        answers as List<List<Number?>>,
                        isDecimal
                    )
                } catch (exception: Exception) {
                    answers as List<List<String?>>
                }

                // Required NUMBER
                if (required) {
                    // A row passes when at least numColumns cells are non-null with non-blank
                    // text.
                    validRowIndices.forEach { row ->
                        val hasContent = numberMatrixData[row].filterNotNull().filter {
                            it.trim().length > 0
                        }.size >= numColumns!!
                        if (!hasContent) {
                            // True when at least one cell in the row has non-blank text. The scan
                            // below then reports the first null or blank cell, while a row with no
                            // text at all is reported as a whole row.
                            val hasAllTextsEmpty =
                                numberMatrixData[row].filterNotNull()
                                    .any {
                                        it.trim().length > 0
                                    }

                            if (hasAllTextsEmpty) {
                                numberMatrixData[row].forEachIndexed { index, value ->
                                    if (value.isNullOrEmpty() || value.trim().length == 0) {
                                        val errorCoordinates = listOf(Pair(row, index))

                                        return Error(
                                            message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                            data = errorCoordinates
                                        )
                                    }
                                }
                                // As in the text branch, a short row whose present cells are all
                                // filled is accepted.
                                return@forEach
                            }

                            val errorCoordinates = listOf(Pair(row, null))

                            return Error(
                                message = context.getString(R.string.form_matrix_must_answer_all_fields),
                                data = errorCoordinates
                            )
                        }
                    }
                }

                // Range checks run on the checked rows whether or not the field is required. They
                // go in row-then-column order and stop at the first cell out of range, testing the
                // minimum before the maximum.
                validRowIndices.forEach { rowIdx ->
                    val row = numberMatrixData[rowIdx]
                    row.forEachIndexed { columnIdx, columnAnswer ->
                        columnAnswer?.also {
                            castNumberAnswer(
                                value = it,
                                isDecimal = isDecimal
                            )
                            // Text that does not parse as a float gives null and skips both
                            // checks. The bounds are inclusive: with minimumRange 1 and
                            // maximumRange 10, "10" passes and "12" fails with the max message
                            // followed by the formatted bound.
                            val valueAsFloat = it.toFloatOrNull()

                            // GREATER THAN
                            fieldInstance.minimumRange?.let { minRange ->
                                if (valueAsFloat != null && valueAsFloat < minRange) {
                                    val errorCoordinates = listOf(Pair(rowIdx, columnIdx))

                                    val errorMessage = context.getString(R.string.form_number_field_min) + " ${formattedRange(minRange)}."

                                    return Error(
                                        message = errorMessage,
                                        data = errorCoordinates
                                    )
                                }
                            }

                            // LESS THAN
                            fieldInstance.maximumRange?.let { maxRange ->
                                if (valueAsFloat != null && valueAsFloat > maxRange) {
                                    val errorCoordinates = listOf(Pair(rowIdx, columnIdx))

                                    val errorMessage = context.getString(R.string.form_number_field_max) + " ${formattedRange(maxRange)}."

                                    return Error(
                                        message = errorMessage,
                                        data = errorCoordinates
                                    )
                                }
                            }
                        }
                    }
                }

                // Success carries the answers as received, not the string grid built above.
                return Success(answers as List<*>)
            }
            // Unrecognised matrix types are rejected without coordinates.
            MatrixType.OTHER -> return Error(
                message = context.getString(R.string.form_matrix_invalid_answer)
            )
        }
    } catch (exception: Exception) {
        exception.message

        // Any exception above ends here. Number grids get the invalid-number message, every other
        // type gets the invalid-answer message, and no coordinates are attached.
        return Error(
            message = context.getString(
                when (matrixType) {
                    MatrixType.TEXT -> R.string.form_matrix_invalid_answer
                    MatrixType.SELECT -> R.string.form_matrix_invalid_answer
                    MatrixType.BOOLEAN_REGULAR -> R.string.form_matrix_invalid_answer
                    MatrixType.BOOLEAN_RADIO -> R.string.form_matrix_invalid_answer
                    MatrixType.BOOLEAN_CHECKBOX -> R.string.form_matrix_invalid_answer
                    MatrixType.BOOLEAN_TOGGLE -> R.string.form_matrix_invalid_answer
                    MatrixType.RATING -> R.string.form_matrix_invalid_answer
                    MatrixType.NUMBER -> R.string.form_matrix_invalid_number
                    MatrixType.OTHER -> R.string.form_matrix_invalid_answer
                }
            )
        )
    }
}
