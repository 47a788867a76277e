/*
 * Support flow steps, each with a progress fraction from 0 to 1.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class SupportStep(var progress: Float) {
    Intro(0.01f),
    Categories(0.25f),
    Articles(0.50f),
    ArticleDetails(0.75f),
    Report(1f),
    Error(0f)
}
