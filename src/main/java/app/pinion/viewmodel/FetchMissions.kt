/*
 * Only calls userRepository.fetchUserFromApi with false and returns nothing.
 */
package app.pinion.viewmodel

suspend fun MissionsViewModel.fetchMissions() {
    userRepository.fetchUserFromApi(false)
}
