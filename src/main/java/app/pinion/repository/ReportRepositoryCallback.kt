/*
 * Packs seven unrelated callbacks into one Function1, and the constructor that is called fixes an
 * integer kind that chooses the behaviour. Six kinds treat the owner as a repository and start one
 * suspend request on the continuation passed to invoke. For those kinds invoke returns either the
 * request's result or the suspension marker. Kind 1 instead updates a Compose matrix from a
 * text-input node's layout. Each constructor pairs one kind with one owner type, and invoke relies
 * on that pairing when it casts owner.
 */
package app.pinion.repository

import androidx.compose.foundation.text.input.internal.LegacyAdaptingPlatformTextInputModifierNode
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.layout.LayoutCoordinates

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The private constructor keeps kind and owner in step, because any other pairing would fail with
 * ClassCastException inside invoke.
 */
class ReportRepositoryCallback private constructor(
    private val kind: Int,
    private val owner: Any,
) : Function1<Any?, Any?> {
    /**
     * Kinds 0 and 2 to 5 have their own branches below, and TransactionRepository's kind 6 falls
     * through to the else branch.
     */
    constructor(repository: FeatureFlagRepository) : this(2, repository)

    constructor(repository: ProfileDataPointsRepository) : this(3, repository)

    constructor(repository: PushRepository) : this(4, repository)

    constructor(repository: SettingsRepository) : this(5, repository)

    constructor(repository: TransactionRepository) : this(6, repository)

    constructor(repository: ReportRepository) : this(0, repository)

    constructor(node: LegacyAdaptingPlatformTextInputModifierNode) : this(1, node)

    // For the repository kinds p0 is the caller's continuation: the request runs on it and the
    // result (or COROUTINE_SUSPENDED) is returned directly.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? =
        when (kind) {
            0 ->
                (owner as ReportRepository).let {
                    // The lambda body runs straight away in the caller's frame. If the request
                    // suspends, invoke returns COROUTINE_SUSPENDED and the result is later
                    // delivered to p0.
                    suspend {
                        // Both the logged user's id and pToken are asserted non-null. With no user
                        // logged in, the call throws NullPointerException instead of sending a
                        // request.
                        it.reportInterface.getCategories(
                            reportPerformer = it.authRepository.loggedUser.value?.id!!,
                            xToken = it.authRepository.loggedUser.value?.pToken!!,
                        )
                    }.startCoroutineUninterceptedOrReturn(p0 as Continuation<Any?>)
                }

            // In this branch p0 is a Matrix, not a continuation, and the branch always returns
            // Unit.
            1 -> {
                val matrix: Matrix = p0 as Matrix
                val node = owner as LegacyAdaptingPlatformTextInputModifierNode
                val layoutCoordinates: LayoutCoordinates? = node.layoutCoordinates
                // transformToScreen updates the matrix in place. When the coordinates are missing
                // or detached, the matrix is left unchanged.
                layoutCoordinates?.takeIf { it.isAttached }?.transformToScreen(matrix)
                Unit
            }

            // The feature-flag call needs no logged user, so this kind never reads authRepository.
            2 ->
                (owner as FeatureFlagRepository).let {
                    suspend {
                        it.featureFlagInterface.featureFlag()
                    }.startCoroutineUninterceptedOrReturn(p0 as Continuation<Any?>)
                }

            3 ->
                (owner as ProfileDataPointsRepository).let {
                    suspend {
                        it.profileDataPointsInterface.getProfileDataPoints(
                            performer =
                                it.authRepository.loggedUser.value
                                    ?.id!!,
                            xToken =
                                it.authRepository.loggedUser.value
                                    ?.pToken!!,
                        )
                    }.startCoroutineUninterceptedOrReturn(p0 as Continuation<Any?>)
                }

            4 ->
                (owner as PushRepository).let {
                    suspend {
                        // Besides the user's id and token, the current FCM token must be non-null.
                        // The platform, consent flag and rate-limit action are fixed values. The
                        // user id is sent twice, as both xPerformer and performer.
                        it.pushInterface.unregisterToken(
                            xPerformer =
                                it.authRepository.loggedUser.value
                                    ?.id!!,
                            xToken =
                                it.authRepository.loggedUser.value
                                    ?.pToken!!,
                            platform = "android",
                            performer =
                                it.authRepository.loggedUser.value
                                    ?.id!!,
                            hasConsentedPushRegistration = true,
                            token =
                                it.authRepository.currentFCMToken.value!!,
                            note = null,
                            rateLimitAction = "unregister",
                        )
                    }.startCoroutineUninterceptedOrReturn(p0 as Continuation<Any?>)
                }

            5 ->
                (owner as SettingsRepository).let {
                    suspend {
                        // Unlike the other kinds, only the user object is asserted non-null here,
                        // and pToken is passed on without a check.
                        it.settingsInterface.getUserSettings(
                            xPerformer =
                                it.authRepository.loggedUser.value
                                    ?.id!!,
                            xToken =
                                it.authRepository.loggedUser.value!!
                                    .pToken,
                        )
                    }.startCoroutineUninterceptedOrReturn(p0 as Continuation<Any?>)
                }

            else ->
                (owner as TransactionRepository).let {
                    // This branch is reached for kind 6, which only the TransactionRepository
                    // constructor sets.
                    suspend {
                        it.transactionInterface.getPendingWalletTransactions(
                            xPerformer =
                                it.authRepository.loggedUser.value
                                    ?.id!!,
                            xToken =
                                it.authRepository.loggedUser.value
                                    ?.pToken!!,
                        )
                    }.startCoroutineUninterceptedOrReturn(p0 as Continuation<Any?>)
                }
        }
}
