/*
 * Holds composable lambdas for the vrf documents views: an empty Text, a justified form text meant
 * for a lazy list item, primary-tinted outlined icons (person, two document scanners, calendar)
 * and empty blocks. Each is a top-level val, so every caller shares one lambda instance.
 */
package app.pinion.ui.views.vrf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.DocumentScanner
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import br.com.pinion.R

/**
 * Composes a Text node whose string is empty.
 */
internal val vrfDocumentsLambda1: @Composable () -> Unit = {
    Text("")
}
/**
 * The LazyItemScope receiver means this can only be invoked inside a lazy list item block, and
 * justified alignment stretches the text lines to both edges.
 */
internal val vrfDocumentsLambda2: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.vrf_docs_screen_form_text),
        color = MaterialTheme.colors.onBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Justify
    )
}
/**
 * A null contentDescription gives the icon no accessibility label. The tint is read from
 * MaterialTheme when it composes, so it follows the active theme.
 */
internal val vrfDocumentsLambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Person,
        contentDescription = null,
        tint = MaterialTheme.colors.primary
    )
}
internal val vrfDocumentsLambda4: @Composable () -> Unit = {
    // Empty content
}
internal val vrfDocumentsLambda5: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.DocumentScanner,
        contentDescription = null,
        tint = MaterialTheme.colors.primary
    )
}
internal val vrfDocumentsLambda6: @Composable () -> Unit = {
    // Empty content
}
/**
 * Draws the same icon as vrfDocumentsLambda5, but as a separate instance.
 */
internal val vrfDocumentsLambda7: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.DocumentScanner,
        contentDescription = null,
        tint = MaterialTheme.colors.primary
    )
}
internal val vrfDocumentsLambda8: @Composable () -> Unit = {
    // Empty content
}
internal val vrfDocumentsLambda9: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.CalendarMonth,
        contentDescription = null,
        tint = MaterialTheme.colors.primary
    )
}
internal val vrfDocumentsLambda10: @Composable () -> Unit = {
    // Empty content
}
