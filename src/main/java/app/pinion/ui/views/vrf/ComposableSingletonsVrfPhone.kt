/*
 * Holds composable lambdas for the vrf phone views: a primary-tinted phone icon, an empty block, a
 * large centered code placeholder, an empty Text and an uppercase OK label scoped to a Row. Each
 * val keeps one lambda instance for all callers.
 */
package app.pinion.ui.views.vrf

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import br.com.pinion.R
import java.util.Locale

internal val vrfPhoneLambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Phone,
        contentDescription = null,
        tint = MaterialTheme.colors.primary
    )
}
internal val vrfPhoneLambda2: @Composable () -> Unit = {
    // Empty content
}
/**
 * Shows the placeholder string at 32.sp, centered within its width.
 */
internal val vrfPhoneLambda3: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.vrf_phone_screen_placeholder_code),
        fontSize = 32.sp,
        textAlign = TextAlign.Center
    )
}
internal val vrfPhoneLambda4: @Composable () -> Unit = {
    Text("")
}
/**
 * Locale.ROOT keeps the uppercasing independent of the device locale, so Turkish dotted and
 * dotless i rules never change the label.
 */
internal val vrfPhoneLambda5: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.ok)
        .uppercase(Locale.ROOT))
}
