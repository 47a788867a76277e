/*
 * Bottom-tab entry for the profile, held as a single shared instance. It has separate selected and
 * unselected drawables and takes its route from the Profile support category slug.
 */
package app.pinion.navigation;

import app.pinion.utils.SupportCategory;

import br.com.pinion.R;

public final class BottomTabScreens$Profile extends BottomTabScreens {
    public static final BottomTabScreens$Profile INSTANCE = new BottomTabScreens$Profile(R.string.bottom_tab_profile, R.drawable.ic_tab_profile, R.drawable.ic_tab_profile_unselected, SupportCategory.Profile.getSlug());

    public BottomTabScreens$Profile(int title, int selectedIcon, int unselectedIcon, String route) {
        super(title, selectedIcon, unselectedIcon, route);
    }
}
