/*
 * Holds a start date, end date and kind, and renders DateComposable with them when invoked.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.Composable
import java.util.Date

internal class DateComposableLambda(private val startDate: Date, private val endDate: Date, private val kind: Int) {
    @Composable
    operator fun invoke() {
        DateComposable(startDate, endDate, kind)
    }
}
