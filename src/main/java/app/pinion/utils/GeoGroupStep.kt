package app.pinion.utils

import androidx.annotation.Keep

/**
 * Enumera as etapas da validação dos grupos de missões.
 *
 * @property value Valor textual da etapa.
 */
@Keep
enum class GeoGroupStep(val value: String) {
    /**
     * Each step carries a status string, e.g. Intro is "published".
     */
    Intro("published"),
    MissionsDetails("accepted"),
}
