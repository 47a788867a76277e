/*
 * Builds Compose callbacks for the profile screen around one captured ProfileViewModel, with kind
 * choosing the body. Kind 0 returns a dispose result bound to the view model. Any other kind
 * treats its argument as lazy-grid content and appends one single-cell interval for each
 * UserAnswerStatistics property.
 */
package app.pinion.ui.views.main

import androidx.activity.compose.`BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`
import androidx.compose.foundation.`ScrollState$$ExternalSyntheticLambda4`
import androidx.compose.foundation.gestures.`TransformableStateKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.lazy.grid.LazyGridInterval
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.pinion.model.UserAnswerStatistics
import app.pinion.utils.`StringUtilsKt$autofill$1`
import app.pinion.viewmodel.ProfileViewModel
import kotlin.reflect.full.memberProperties

/**
 * Profile screen lambdas that capture only the [ProfileViewModel]; [kind] selects the body.
 */
class ProfileLambda0(
    val viewModel: ProfileViewModel,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // DisposableEffect: the dispose callback is bound to the view model
                `BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`(15, viewModel)
            }
            else -> {
                val content = arg as LazyGridIntervalContent
                // One grid cell per property of the answer statistics
                for (property in UserAnswerStatistics::class.memberProperties) {
                    // The cell content captures this loop's property together with the view model,
                    // so each cell is tied to exactly one statistic.
                    val itemContent = ComposableLambdaImpl(126332719, `StringUtilsKt$autofill$1`(3, property, viewModel), true)
                    val interval = LazyGridInterval(
                        null,
                        LazyGridIntervalContent.DefaultSpan,
                        `ScrollState$$ExternalSyntheticLambda4`(14),
                        ComposableLambdaImpl(-291643851, `TransformableStateKt$$ExternalSyntheticLambda1`(1, itemContent), true),
                    )
                    // Each interval holds one item, so a statistics class with N properties adds N
                    // cells, in the order the loop visits them.
                    content.intervals.addInterval(1, interval)
                }
                Unit
            }
        }
    }
}
