/*
 * Returns whether the controller could navigate up from its current destination.
 */
package app.pinion.viewmodel

import androidx.navigation.NavHostController

private suspend fun rootNavigateUp(controller: NavHostController): Boolean =
    controller.navigateUp()
