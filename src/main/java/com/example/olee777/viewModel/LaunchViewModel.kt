package com.example.olee777.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import com.example.olee777.BuildConfig
import com.example.olee777.dataObject.Result
import com.example.olee777.dataObject.envConfig.EnvConfig
import com.example.olee777.http.HttpApi
import com.example.olee777.http.getErrorResponse
import com.example.olee777.tools.BLACK_BOX_TOKEN
import com.example.olee777.tools.EnvConfigManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.welrovex.mobile.android.FraudForceManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class LaunchViewModel @Inject constructor(
    private val repository: HttpApi,
    private val envConfigManager: EnvConfigManager
) : ViewModel() {

    /**
     * The device's Google advertising id, or null where it cannot be had.
     */
    val googleAdIdLiveData = MutableLiveData<String?>()

    fun getWelrovexBlackBox(context: Context) {
        BLACK_BOX_TOKEN = FraudForceManager.getBlackbox(context)
    }

    fun getGoogleAdId(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val adId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext).id
            } catch (e: Exception) {
                null
            }
            googleAdIdLiveData.postValue(adId)
        }
    }

    /**
     * Emits Loading first, then exactly one outcome; on success the env info is kept in
     * EnvConfigManager.
     */
    fun connectDoEnvInfoMainPage(): LiveData<Result<EnvConfig>> = liveData(Dispatchers.IO) {
        emit(Result.Loading())
        try {
            val response = repository.fetchEnvInfoMainPage()
            val data = response.body()?.data
            if (response.isSuccessful && data != null) {
                envConfigManager.setEnvConfig(data)
                emit(Result.Success(data))
            } else {
                val errorResponse = if (response.isSuccessful) response.body() else getErrorResponse(response)
                emit(Result.Error(errorResponse?.message ?: "", exAction = errorResponse?.exAction, exActionData = errorResponse?.exActionData))
            }
        } catch (e: Exception) {
            emit(Result.APIException(e))
        }
    }

    fun setAdjustSdkEnable() {
        Adjust.enable()
    }

    /**
     * True when the server names a newer Android version than this build's.
     */
    fun shouldUpdateAPP(): Boolean {
        val serverVersion = envConfigManager.getEnvConfig().system?.androidVersion ?: return false
        val server = versionNumbers(serverVersion)
        val current = versionNumbers(BuildConfig.VERSION_NAME)
        for (index in 0 until maxOf(server.size, current.size)) {
            val difference = server.getOrElse(index) { 0 } - current.getOrElse(index) { 0 }
            if (difference != 0) return difference > 0
        }
        return false
    }

    private fun versionNumbers(version: String): List<Int> =
        version.trimStart('V', 'v').split('.').map { it.toIntOrNull() ?: 0 }
}
