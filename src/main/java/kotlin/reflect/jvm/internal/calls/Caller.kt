/*
 * Provides an arity helper for callers and a routine that runs data migrations in one update, then
 * runs the queued clean-ups and gathers any clean-up failures into a single thrown exception.
 */
package kotlin.reflect.jvm.internal.calls

import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi

/**
 * Arity is the count of parameter types, so a caller with no parameters has arity 0.
 */
internal inline val Caller<*>.arity: Int get() = parameterTypes.size

/**
 * Applies [migrations] in a single data update, then runs the clean-up of every migration that
 * was applied. Clean-up failures are collected: the first is rethrown with the others suppressed.
 */
suspend fun <T> `_access$runMigrations`(migrations: List<DataMigration<T>>, api: InitializerApi<T>) {
    val cleanUps = mutableListOf<suspend () -> Unit>()

    // Each migration receives the previous one's output, so the chain runs in list order.
    api.updateData { startingData ->
        migrations.fold(startingData) { data, migration ->
            if (migration.shouldMigrate(data)) {
                // Clean-up is queued only for migrations whose shouldMigrate returned true. It
                // runs only after updateData returns, so an update that throws skips every
                // clean-up.
                cleanUps.add { migration.cleanUp() }
                migration.migrate(data)
            } else {
                data
            }
        }
    }

    var cleanUpFailure: Throwable? = null

    cleanUps.forEach { cleanUp ->
        try {
            cleanUp()
        } catch (exception: Throwable) {
            // Copying to a local lets the captured var smart-cast to non-null before addSuppressed
            // is called.
            val failure = cleanUpFailure
            if (failure == null) {
                cleanUpFailure = exception
            } else {
                failure.addSuppressed(exception)
            }
        }
    }

    cleanUpFailure?.let { throw it }
}
