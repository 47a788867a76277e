/*
 * Fetches a feature flag from an API, keeps it in observable holders and caches it as JSON in
 * preferences. checkFeatureFlag returns the in-memory flag if one is set, and returns an error
 * while a three-second cooldown runs. Otherwise it loads the cached JSON, calls the API and marks
 * network errors or code 426. It then logs an analytics event and writes a successful result back
 * to memory and preferences.
 */
package app.pinion.repository

import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData

import app.pinion.localdata.PrefsInterface
import app.pinion.localdata.PrefsRepository
import app.pinion.model.FeatureFlag
import app.pinion.model.FeatureFlagResponse
import app.pinion.network.BaseService
import app.pinion.network.FeatureFlagInterface
import app.pinion.network.Resource
import app.pinion.utils.modelName
import app.pinion.utils.url

import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeatureFlagRepository(
    private val featureFlagInterface: FeatureFlagInterface,
    private val context: Context
) {

    val mustUpdate = MutableLiveData(false)

    val internetUnavailable = MutableStateFlow(false)
    val featureFlag =  MutableLiveData<FeatureFlag?>(null)
    /**
     * Set true when a fetch starts and reset by a separate coroutine after 3000 ms, so calls
     * within that window get an Error without reaching the API.
     */
    val cooldown =  mutableStateOf(false)

    val featureFlagAdapter: JsonAdapter<FeatureFlag> = BaseService.moshi().adapter(FeatureFlag::class.java)


    private val featureFlagsPrefs : PrefsInterface by lazy { PrefsRepository(context, "featureFlag") }

    suspend fun checkFeatureFlag(onNoInternetAvailable: () -> Unit) : Resource<FeatureFlagResponse> {
        val res : Resource<FeatureFlagResponse>

        if (featureFlag.value != null) {
            res = Resource.Success(FeatureFlagResponse(featureFlag.value!!))
        } else if (cooldown.value) {
            res = Resource.Error("Cooldown active...")
        } else {
            cooldown.value = true
            CoroutineScope(Dispatchers.Default).launch {
                delay(3_000L)
                cooldown.value = false
            }

            val call = featureFlagInterface::featureFlag

            //Get from local
            (featureFlagsPrefs as PrefsRepository).getPref()?.also {
                featureFlag.value = featureFlagAdapter.fromJson(it)
            }

            res = withContext(Dispatchers.Default) {
                BaseService.safeApiCall(
                    call.modelName(),
                    call.url()
                ) { featureFlagInterface.featureFlag() }
            }

            when (res) {
                is Resource.Error -> {
                    if (res.isNetworkError()) {
                        withContext(Dispatchers.Main) {
                            internetUnavailable.value = true
                        }
                        onNoInternetAvailable.invoke()
                    } else if (res.code == 426) {
                        mustUpdate.value = true
                    }
                }
                else -> {}
            }
        }

        //Firebase
        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        // mustUpdate starts as false, so the value is never null here; it stays "true" unless a
        // 426 was seen.
        for (pair in listOf(Pair("uptodate", (!mustUpdate.value!!).toString()))) {
            bundle.putString(pair.first, pair.second)
        }
        analytics.logEvent("app_ver_check", bundle)

        if (res is Resource.Success) {
            withContext(Dispatchers.Main) {
                featureFlag.value = (res.data as FeatureFlagResponse?)?.featureFlag
            }
            (featureFlagsPrefs as PrefsRepository).setPref(featureFlagAdapter.toJson(featureFlag.value!!))
        }

        return res
    }

}
