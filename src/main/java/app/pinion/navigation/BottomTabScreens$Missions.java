/*
 * Bottom-tab entry for missions, held as a single shared instance. It uses the same drawable for
 * both the selected and unselected icon, and takes its route from the Missions support category
 * slug.
 */
package app.pinion.navigation;

import app.pinion.utils.SupportCategory;

import br.com.pinion.R;

public final class BottomTabScreens$Missions extends BottomTabScreens {
    public static final BottomTabScreens$Missions INSTANCE = new BottomTabScreens$Missions(R.string.bottom_tab_missions, R.drawable.ic_tab_missions, R.drawable.ic_tab_missions, SupportCategory.Missions.getSlug());

    public BottomTabScreens$Missions(int title, int selectedIcon, int unselectedIcon, String route) {
        super(title, selectedIcon, unselectedIcon, route);
    }
}
