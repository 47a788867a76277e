/*
 * Holds composable lambdas for the vrf email views: an empty Text, two identical Clear icons and a
 * white OK label that needs a RowScope receiver.
 */
package app.pinion.ui.views.vrf

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import br.com.pinion.R

internal val vrfEmailLambda: @Composable () -> Unit = {
    Text("")
}
/**
 * Has an accessibility label and no explicit tint, so it takes the ambient content color.
 */
internal val vrfEmailLambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = "Icon Clear"
    )
}
internal val vrfEmailLambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = "Icon Clear"
    )
}
/**
 * The RowScope receiver fits Row-scoped content slots. White is fixed and does not follow the
 * theme.
 */
internal val vrfEmailLambda4: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.ok),
        color = Color.White
    )
}
