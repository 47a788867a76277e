/*
 * Bottom-tab entry for the wallet, held as a single shared instance. It has separate selected and
 * unselected drawables and takes its route from the Wallet support category slug.
 */
package app.pinion.navigation;

import app.pinion.utils.SupportCategory;

import br.com.pinion.R;

public final class BottomTabScreens$Wallet extends BottomTabScreens {
    public static final BottomTabScreens$Wallet INSTANCE = new BottomTabScreens$Wallet(R.string.bottom_tab_wallet, R.drawable.ic_tab_wallet, R.drawable.ic_tab_wallet_unselected, SupportCategory.Wallet.getSlug());

    public BottomTabScreens$Wallet(int title, int selectedIcon, int unselectedIcon, String route) {
        super(title, selectedIcon, unselectedIcon, route);
    }
}
