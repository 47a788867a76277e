/*
 * Handles a tap at character offset intValue in an annotated text: if a "terms" string annotation
 * covers that offset, it navigates to the Terms settings route.
 */
package app.pinion.ui.views.auth

import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController

import app.pinion.utils.SettingsEntries

public class SignupScreen6Lambda6(
    public val annotated: AnnotatedString,
    public val navController: NavHostController,
    public val id: Int
)

public operator fun SignupScreen6Lambda6.invoke(intValue: Int) {
    when (this.id) {
        0 -> {
            // Both branches run the same check, so the id does not change the outcome. A tap
            // outside every "terms" span yields no annotation and does nothing.
            if (this.annotated.getStringAnnotations("terms", intValue, intValue).firstOrNull() != null) {
                this.navController.navigate(SettingsEntries.Terms.route)
            }
        }
        else -> {
            if (this.annotated.getStringAnnotations("terms", intValue, intValue).firstOrNull() != null) {
                this.navController.navigate(SettingsEntries.Terms.route)
            }
        }
    }
}
