package app.pinion.ui.components

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import app.pinion.navigation.BottomTabScreens
import app.pinion.navigation.safeNavigate
import app.pinion.ui.theme.getPinionColors
import app.pinion.utils.TooltipPositionManager

/**
 * The home tabs. The tab whose route is currentRoute is selected and shows its selected icon;
 * tapping another tab navigates to its route, popping up to the graph's start (the missions tab),
 * so Back from any tab leads there.
 */
@Composable
fun BottomBar(
    navController: NavHostController,
    tabs: List<BottomTabScreens>,
    currentRoute: String?,
) {
    BottomNavigation(backgroundColor = MaterialTheme.colors.background) {
        tabs.forEach { tab ->
            val selected = currentRoute == tab.route
            BottomNavigationItem(
                selected = selected,
                // Where the missions list's tooltip on this tab points, from above
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    val slug = when (tab) {
                        BottomTabScreens.Wallet -> "m.l.tw"
                        BottomTabScreens.Missions -> "m.l.tm"
                        BottomTabScreens.Profile -> "m.l.tp"
                    }
                    TooltipPositionManager.anchorAbove(slug, coordinates)
                },
                onClick = {
                    if (!selected) {
                        safeNavigate(navController, tab.route, navController.graph.findStartDestination().route)
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(if (selected) tab.selectedIcon else tab.unselectedIcon),
                        contentDescription = stringResource(tab.title)
                    )
                },
                label = { Text(text = stringResource(tab.title)) },
                selectedContentColor = MaterialTheme.colors.primary,
                unselectedContentColor = getPinionColors().tabItemIconUnselected,
            )
        }
    }
}
