/*
 * Common data for a bottom navigation tab: a string resource for the title, drawable resources for
 * the selected and unselected icons, and a route string.
 */
package app.pinion.navigation;

public abstract class BottomTabScreens {
    public final int title;
    public final int selectedIcon;
    public final int unselectedIcon;
    public final String route;

    public BottomTabScreens(int title, int selectedIcon, int unselectedIcon, String route) {
        this.route = route;
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }
}
