package app.pinion

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Builds the view-model component that Hilt's view-model factory asks for each time it creates a
 * view model. No view model takes the saved-state handle or the lifecycle, so they are not kept.
 */
class `DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder`(
    private val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
    private val activityRetainedCImpl: `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ViewModelComponentBuilder {
    override fun savedStateHandle(handle: SavedStateHandle) = this

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this

    override fun build() = `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl)
}
