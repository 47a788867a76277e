/*
 * Chooses between two actions on click. When isCategoryExpanded holds true it launches a coroutine
 * in missionService with the remaining captured values; otherwise it opens a detail directly.
 */
package app.pinion.ui.views.main

import android.content.Context

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.MissionsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.CacheControl

/**
 * Each field is passed on by position, so the types, not the names, decide what the callees
 * receive.
 */
class MissionsLambda3(
    val isCategoryExpanded: MutableState<Boolean>,
    val missionService: CoroutineScope,
    val context: MutableState<*>,
    val models: MutableState<*>,
    val scope: MutableState<*>,
    val model: Context,
    val fieldState: MissionsViewModel,
    val isCategoryExpanded1: MutableState<*>,
    val missionService1: CoroutineScope,
    val context1: ModalBottomSheetState,
    val scope1: MutableState<*>
) : () -> Unit {

    override fun invoke() {
        // Only an exact true takes the coroutine path; false or null falls through to openDetail.
        if (this.isCategoryExpanded.value == true) {
            this.missionService.launch(
                block = `MissionsKt$MissionsScreen$3$2$1$1`(
                    this@MissionsLambda3.context,
                    this@MissionsLambda3.models,
                    this@MissionsLambda3.scope,
                    this@MissionsLambda3.model,
                    this@MissionsLambda3.fieldState,
                    this@MissionsLambda3.isCategoryExpanded1,
                    this@MissionsLambda3.missionService1,
                    this@MissionsLambda3.context1,
                    this@MissionsLambda3.scope1,
                    null
                ) as suspend CoroutineScope.() -> Unit
            )
        } else {
            // openDetail gets the value of context as read at click time, not when this object was
            // built.
            CacheControl.Companion.`MissionsScreen$openDetail`(
                this.fieldState,
                this.missionService1,
                this.context1,
                this.scope1,
                this.context.value
            )
        }
    }
}
