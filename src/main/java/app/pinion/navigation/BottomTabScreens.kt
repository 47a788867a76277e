package app.pinion.navigation

import app.pinion.utils.SupportCategory
import br.com.pinion.R

/**
 * Source form of BottomTabScreens.java and its three subclasses (their compiled forms, which stay
 * out of the build). Title and icons are resource IDs, and route names the destination: each
 * tab's route is its support category slug.
 */
sealed class BottomTabScreens(
    val title: Int,
    val selectedIcon: Int,
    val unselectedIcon: Int,
    val route: String
) {
    // Uses the same drawable for both selected and unselected states, unlike Profile and Wallet.
    object Missions : BottomTabScreens(R.string.bottom_tab_missions, R.drawable.ic_tab_missions, R.drawable.ic_tab_missions, SupportCategory.Missions.slug)

    object Profile : BottomTabScreens(R.string.bottom_tab_profile, R.drawable.ic_tab_profile, R.drawable.ic_tab_profile_unselected, SupportCategory.Profile.slug)

    object Wallet : BottomTabScreens(R.string.bottom_tab_wallet, R.drawable.ic_tab_wallet, R.drawable.ic_tab_wallet_unselected, SupportCategory.Wallet.slug)
}
