/*
 * Packs one of six repository network requests into a parameterless suspend function, so the call
 * can be built early and run later. Each public constructor fixes a kind code from 0 to 5 and
 * stores its repository and argument as Any. invoke switches on that code and casts both back, so
 * each cast holds only because the matching constructor set the kind. Session data such as the
 * logged user, last location, locale, root flag and consent state is read when invoke runs, not
 * when the step is built.
 */
package app.pinion.repository

import androidx.compose.ui.text.intl.platformLocaleDelegate

import app.pinion.model.LoginDto
import app.pinion.model.User
import app.pinion.utils.ConsentState

import br.com.pinion.R

// Deferred request call; [kind] selects which repository request is made.
internal class DoLoginStep private constructor(
    private val kind: Int,
    private val receiver: Any,
    private val argument: Any?,
) : suspend () -> Any {
    /**
     * Kind 0 logs in with the DTO's email and password; it reads no logged user, so it works
     * before one exists.
     */
    constructor(repository: UserRepository, loginDto: LoginDto) : this(
        kind = 0,
        receiver = repository,
        argument = loginDto
    )

    /**
     * Kinds 1 to 4 read authRepository.loggedUser when invoked and throw if it is null at that
     * moment.
     */
    constructor(repository: MissionsRepository, token: String) : this(
        kind = 1,
        receiver = repository,
        argument = token
    )

    constructor(repository: PushRepository, token: String) : this(
        kind = 2,
        receiver = repository,
        argument = token
    )

    constructor(repository: ReportRepository, token: String) : this(
        kind = 3,
        receiver = repository,
        argument = token
    )

    constructor(repository: SettingsRepository, reply: Boolean?) : this(
        kind = 4,
        receiver = repository,
        argument = reply
    )

    /**
     * Kind 5 fetches user info for the given user, not the logged one; invoke reaches it through
     * the else branch.
     */
    constructor(repository: UserRepository, user: User) : this(
        kind = 5,
        receiver = repository,
        argument = user
    )

    override suspend fun invoke(): Any = when (kind) {
        0 -> {
            val dto = argument as LoginDto
            (receiver as UserRepository).userInterface.login(
                email = dto.email,
                password = dto.password
            )
        }

        1 -> {
            val repository = receiver as MissionsRepository
            repository.missionsInterface.explorerPolygon(
                userId = repository.authRepository.loggedUser.value!!.id,
                pToken = repository.authRepository.loggedUser.value!!.pToken,
                polygon = argument as String
            )
        }

        2 -> {
            val repository = receiver as PushRepository
            repository.pushInterface.registerToken(
                userId = repository.authRepository.loggedUser.value!!.id,
                pToken = repository.authRepository.loggedUser.value!!.pToken,
                os = "android",
                isActive = true,
                token = argument as String,
                enabledPush = true,
                userStatus = null,
                servicesAvailability = "success"
            )
        }

        3 -> (receiver as ReportRepository).reportInterface.getArticles(
            reason = argument as String
        )

        4 -> {
            val repository = receiver as SettingsRepository
            val user = repository.authRepository.loggedUser.value!!
            // A null last location sends null lat and lng rather than failing.
            val location = repository.locationRepository.lastKnownLocation.value
            // Country, language and tag come from the current platform locale, so a locale en-US
            // gives US, en and en-US; a null reply sends acceptTerms as null.
            repository.settingsInterface.ackOnboarding(
                userId = user.id,
                pToken = user.pToken,
                lat = location?.latitude,
                lng = location?.longitude,
                general = platformLocaleDelegate.current.platformLocale.country,
                language = platformLocaleDelegate.current.platformLocale.language,
                locale = platformLocaleDelegate.current.platformLocale.toLanguageTag(),
                tz = repository.context.getString(R.string.pinionLocaleTest),
                acceptTerms = argument as Boolean?,
                photoRights = null,
                contactRights = null
            )
        }

        else -> {
            val repository = receiver as UserRepository
            // Only isRooted == true adds RootBeer to the exclusion list; false or null sends an
            // empty list.
            val whatToExclude =
                if (repository.rootStateTracker.isRooted.value == true) listOf("RootBeer") else emptyList()
            val user = argument as User
            val location = repository.locationRepository.lastKnownLocation.value
            repository.userInterface.fetchUserInfo(
                userId = user.id,
                pToken = user.pToken,
                lat = location?.latitude,
                lng = location?.longitude,
                tz = repository.context.getString(R.string.pinionLocaleTest),
                whatToExclude = whatToExclude,
                profilingData = when (repository.consentManager.consentState.value) {
                    // The three consent states map to a nullable flag: not asked sends null,
                    // agreed sends true and refused sends false.
                    ConsentState.NotAsked -> null
                    ConsentState.Agreed -> true
                    ConsentState.Refused -> false
                }
            )
        }
    }
}
