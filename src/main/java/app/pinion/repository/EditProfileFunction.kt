/*
 * Packages one authenticated repository request as a one-argument function whose only input is the
 * continuation, so the caller supplies the coroutine and this object supplies everything else.
 * Each public constructor fixes classId and stores its five request values in the same five
 * generic fields. The repository type and the types of the last two values decide which
 * constructor applies. invoke then reads the logged-in user's id and pToken from that repository's
 * authRepository and calls the matching network interface with them first.
 */
package app.pinion.repository

import app.pinion.utils.VrfDocsDocumentType

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.ArrayIteratorKt
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * birthday and country are typed Any? so that one field pair can hold Strings, Doubles or a
 * VrfDocsDocumentType depending on classId. invoke casts each field back to the type its case
 * expects.
 */
class EditProfileFunction private constructor(
    val classId: Int,
    val repository: Any,
    val password: String?,
    val fullName: String?,
    val gender: String?,
    val birthday: Any?,
    val country: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
) : FunctionReferenceImpl(1, owner, name, signature, 0),
    Function1<Any?, Any?> {
    constructor(
        repository: MissionsRepository,
        password: String?,
        fullName: String?,
        gender: String?,
        birthday: Double?,
        country: Double?,
    ) : this(
        classId = 1,
        repository = repository,
        password = password,
        fullName = fullName,
        gender = gender,
        birthday = birthday,
        country = country,
        owner = ArrayIteratorKt::class.java,
        name = "singleMission",
        signature =
        "singleMission\$singleMission(Lapp/pinion/repository/MissionsRepository;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Double;Ljava/lang/Double;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    )

    /**
     * For vrfDocsMedia the field names do not describe their contents. password, fullName, gender
     * and birthday hold frontBackId, videoId, selfieImage and registrationId, and country holds
     * documentRequestType.
     */
    constructor(
        repository: UserRepository,
        documentRequestType: VrfDocsDocumentType,
        frontBackId: String?,
        videoId: String?,
        selfieImage: String?,
        registrationId: String?,
    ) : this(
        2, repository, frontBackId, videoId, selfieImage, registrationId, documentRequestType, ArrayIteratorKt::class.java, "vrfDocsMedia", "vrfDocsMedia\$vrfDocsMedia(Lapp/pinion/repository/UserRepository;Lapp/pinion/utils/VrfDocsDocumentType;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    )

    constructor(
        repository: UserRepository,
        password: String?,
        fullName: String?,
        gender: String?,
        birthday: String?,
        country: String?,
    ) : this(
        0, repository, password, fullName, gender, birthday, country, ArrayIteratorKt::class.java, "editProfile", "editProfile\$editProfile(Lapp/pinion/repository/UserRepository;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    )

    override fun invoke(p1: Any?): Any? {
        val response =
            when (classId) {
                0 -> {
                    val c = p1 as Continuation<*>
                    val userRepository = repository as UserRepository
                    val authRepository = userRepository.authRepository
                    // id and pToken are read from loggedUser with !!. If no user is logged in or
                    // the token is null, this throws NullPointerException before any request is
                    // made, and the same holds in the other two cases.
                    userRepository.settingsInterface.editProfile(
                        authRepository.loggedUser.value?.id!!,
                        authRepository.loggedUser.value?.pToken!!,
                        password as String?,
                        fullName as String?,
                        gender as String?,
                        birthday as String?,
                        country as String?,
                        c,
                    )
                }
                // classId 1 reads birthday and country as Double?, matching the constructor that
                // took Double? values for them.
                1 -> {
                    val c = p1 as Continuation<*>
                    val missionsRepository = repository as MissionsRepository
                    val authRepository = missionsRepository.authRepository
                    missionsRepository.missionsInterface.singleMission(
                        authRepository.loggedUser.value?.id!!,
                        authRepository.loggedUser.value?.pToken!!,
                        password as String?,
                        fullName as String?,
                        gender as String?,
                        birthday as Double?,
                        country as Double?,
                        c,
                    )
                }
                else -> {
                    val c = p1 as Continuation<*>
                    val userRepository = repository as UserRepository
                    val authRepository = userRepository.authRepository
                    // Here the document type is sent third, as its vrfDocsChosenType value, ahead
                    // of the four media strings. Those strings keep the order they were given to
                    // the constructor.
                    userRepository.userInterface.vrfDocsMedia(
                        authRepository.loggedUser.value?.id!!,
                        authRepository.loggedUser.value?.pToken!!,
                        (country as VrfDocsDocumentType).vrfDocsChosenType,
                        password as String?,
                        fullName as String?,
                        gender as String?,
                        birthday as String?,
                        c,
                    )
                }
            }

        // Whatever the interface returns, including the coroutine suspension marker, goes back to
        // the caller unchanged.
        return response
    }
}
