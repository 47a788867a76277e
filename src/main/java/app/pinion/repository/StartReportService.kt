/*
 * Kotlin function-reference object whose constructor only reorders its arguments for the
 * superclass.
 */
package app.pinion.repository

import kotlin.jvm.internal.FunctionReferenceImpl

class StartReportService(
    arity: Int,
    flags: Int,
    owner: Class<*>?,
    receiver: Any?,
    name: String,
    signature: String,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function<Any?>
