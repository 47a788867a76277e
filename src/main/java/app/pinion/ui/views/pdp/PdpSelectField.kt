/*
 * Shows a list of options as radio buttons or checkboxes and reports every change to the caller as
 * a PdpAnswer. When maxSelections is 1, it tracks a single selected index. Otherwise it keeps one
 * slot per option, caps the count at maxSelections (0 means no cap) and keeps the custom option
 * exclusive of the regular ones. Both kinds of state are seeded from selectedValues and rebuilt
 * whenever their remember keys change. A separate helper checks the device model against a list of
 * prefixes.
 */
package app.pinion.ui.views.pdp

import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.model.PdpAnswer
import app.pinion.ui.theme.pinionColors
import br.com.pinion.R

@Composable
fun PdpSelectField(
    options: List<String>,
    customOption: String?,
    maxSelections: Int,
    selectedValues: List<String>,
    onSelectionChange: (PdpAnswer) -> Unit,
) {
    val context = LocalContext.current
    // The custom option is appended after the regular ones, so options [A, B] with custom X give
    // [A, B, X].
    val allOptions: List<String> =
        remember(options, customOption) { customOption?.let { options + it } ?: options }
    // Returns the first option in list order that appears in selectedValues, or -1 when none does,
    // which means nothing is selected.
    val initialIndex =
        remember(options, selectedValues, customOption) { allOptions.indexOfFirst { it in selectedValues } }
    // Used only in single-selection mode, where -1 stands for no selection; because selectedValues
    // is a key, new incoming values reseed the index.
    var selectedIndex by remember(options, customOption, selectedValues) { mutableIntStateOf(initialIndex.coerceIn(-1, allOptions.lastIndex)) }
    // The custom option, when present, is always the last entry.
    val customOptionIndex = if (customOption != null) allOptions.lastIndex else -1
    // One slot per option: the option text when selected, null otherwise.
    val selectedOptions =
        remember(options, customOption, selectedValues, maxSelections) { mutableStateListOf<String?>().also { list ->
            repeat(allOptions.size) { list.add(null) }
            // Seeding stops once maxSelections entries are filled: with a max of 2 and
            // selectedValues holding A, B and C, only the A and B slots are set and C stays null.
            var count = 0
            for ((i, option) in allOptions.withIndex()) {
                if (option in selectedValues && (maxSelections == 0 || count < maxSelections)) {
                    list[i] = option
                    count++
                }
            }
        } }
    val currentSelectionCount = selectedOptions.count { it != null }
    // A maxSelections of 0 disables the limit.
    val canSelectMore = maxSelections == 0 || currentSelectionCount < maxSelections
    val isSingleSelection = maxSelections == 1

    Column(modifier = Modifier.fillMaxWidth()) {
        for (idx in allOptions.indices) {
            val option = allOptions.get(idx)
            val isChecked = if (isSingleSelection) {
                selectedIndex == idx
            } else {
                selectedOptions[idx] != null
            }
            // The keys include selectedIndex, isChecked and canSelectMore, so the lambda is
            // rebuilt whenever those captured values change instead of acting on stale ones.
            val toggleSelection: () -> Unit = remember(
                idx,
                option,
                isSingleSelection,
                selectedIndex,
                isChecked,
                selectedOptions,
                customOptionIndex,
                maxSelections,
                canSelectMore,
                allOptions,
                context,
                onSelectionChange
            ) {
                toggle@{
                    if (isSingleSelection) {
                        // Tapping the option that is already selected clears it: with
                        // selectedIndex 2, tapping index 2 sets it to -1 and the callback receives
                        // None.
                        selectedIndex = if (selectedIndex == idx) -1 else idx
                        onSelectionChange(
                            if (selectedIndex in allOptions.indices) {
                                PdpAnswer.Single(allOptions[selectedIndex])
                            } else {
                                PdpAnswer.None
                            }
                        )
                    } else {
                        if (isChecked) {
                            selectedOptions[idx] = null
                        } else {
                            // Choosing the custom option clears every other slot, so the custom
                            // answer always stands alone.
                            if (idx == customOptionIndex) {
                                for (j in selectedOptions.indices) {
                                    selectedOptions[j] = null
                                }
                                selectedOptions[idx] = option
                            } else {
                                // Choosing a regular option first unchecks the custom option when
                                // one exists.
                                if (customOptionIndex >= 0) {
                                    selectedOptions[customOptionIndex] = null
                                }

                                if (canSelectMore) {
                                    selectedOptions[idx] = option
                                } else {
                                    // At the limit, a short toast shows the maximum and the early
                                    // return skips onSelectionChange, so the caller is not
                                    // notified.
                                    Toast.makeText(
                                        context,
                                        context.resources.getString(
                                            R.string.pdp_max_options_allowed,
                                            maxSelections
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return@toggle
                                }
                            }
                        }
                        // The snapshot keeps null for unselected slots, so Multiple receives a
                        // list aligned with allOptions; for example, [A, null, C].
                        val nonNullSelections = selectedOptions.toList()
                        onSelectionChange(
                            if (nonNullSelections.any { it != null }) {
                                PdpAnswer.Multiple(nonNullSelections)
                            } else {
                                PdpAnswer.None
                            }
                        )
                    }
                }
            }

            // The whole row is clickable as well as the control itself, and both run the same
            // toggleSelection.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { toggleSelection() }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                if (isSingleSelection) {
                    RadioButton(
                        selected = isChecked,
                        onClick = toggleSelection,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = pinionColors.material.primary
                        )
                    )
                } else {
                    Checkbox(
                        checked = isChecked,
                        onCheckedChange = { toggleSelection() },
                        colors = CheckboxDefaults.colors(
                            checkedColor = pinionColors.material.primary
                        )
                    )
                }
                Spacer(Modifier.width(8.dp))
                Text(
                    text = option,
                    color = pinionColors.material.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Returns true when the upper-cased Build.MODEL starts with any entry in vb. Only the model is
 * upper-cased, so entries match only if they are already upper case, and an empty list gives
 * false.
 */
fun isAffectedModel(vb: List<String>): Boolean {
    return vb.any {
        Build.MODEL.uppercase().startsWith(it)
    }
}
