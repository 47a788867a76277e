/*
 * Creates a new RetainedLifecycleImpl on each get(); keeping a single instance is left to the
 * DoubleCheck wrapper around it.
 */
package app.pinion

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.Provider

class `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider` : Provider<Any> {
    override fun get(): Any {
        return RetainedLifecycleImpl()
    }
}
