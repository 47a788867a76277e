/*
 * Lists the support categories, each with a route slug and a title value. getCategoryFromRoute
 * compares a route with each slug and returns the matching category, or Default when nothing
 * matches.
 */
package app.pinion.utils

import androidx.annotation.Keep
import br.com.pinion.R

@Keep
enum class SupportCategory(var slug: String, val title: Int) {
    Missions("missions", R.string.support_category_missions),
    Profile("profile", R.string.support_category_profile),
    Wallet("wallet", R.string.support_category_wallet),
    History("history", R.string.support_category_history),
    Login("login", R.string.support_category_login),
    Signup("signup", R.string.support_category_signup),
    Default("settings", R.string.empty);

    companion object {
        /**
         * Matching is exact and case-sensitive. A null route, an unknown route and the route
         * "settings" all give Default, since Default's slug is not one of the checked branches.
         */
        fun getCategoryFromRoute(route: String?) = when (route) {
            Missions.slug -> {
                Missions
            }
            Profile.slug -> {
                Profile
            }
            Wallet.slug -> {
                Wallet
            }
            History.slug -> {
                History
            }
            Login.slug -> {
                Login
            }
            Signup.slug -> {
                Signup
            }
            else -> {
                Default
            }
        }
    }
}
