/*
 * Runs as a coroutine body that stores the user from an already fetched response into
 * authRepository.loggedUser. The response is read from a shared Ref when the body runs, so the
 * body sees whatever was assigned to it beforehand.
 */
package app.pinion.repository

import app.pinion.model.User
import app.pinion.network.Resource

import kotlin.ResultKt
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class FetchUserFromApiLambda(
    val repository: UserRepository,
    val resultRef: Ref.ObjectRef<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = FetchUserFromApiLambda(repository, resultRef, completion as Continuation<Any?>)

    /**
     * Each call builds a fresh instance through create and runs it at once with Unit. The scope
     * argument is only type-checked.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = (create(p1 as CoroutineScope, p2 as Continuation<*>) as FetchUserFromApiLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        val authRepository = repository.authRepository
        val resource = resultRef.element
        // An unassigned slot throws, and a Resource that is not Success throws ClassCastException.
        // A Success with null data sets loggedUser to null.
        if (resource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("result")
        }
        authRepository.loggedUser.value = (resource as Resource.Success).data as User?
        return Unit
    }
}
