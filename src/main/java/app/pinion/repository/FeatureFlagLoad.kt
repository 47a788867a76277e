/*
 * Checks feature flags, matching those whose account id equals SOCIAL_FEATURE_FLAG_TARGET.
 */
package app.pinion.repository

internal suspend fun UserRepository.loadFeatureFlag() =
    featureFlagRepository.checkFeatureFlag { it.account.id == SOCIAL_FEATURE_FLAG_TARGET }
