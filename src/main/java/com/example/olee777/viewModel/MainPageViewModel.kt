/*
 * Main-page view model that exposes the environment config, a login check and two network calls.
 * Each call returns a fresh LiveData that runs on the IO dispatcher. It emits Loading first, then
 * Success, or an Error built from the response or error body, or APIException if anything throws.
 * The floating-menu call also stores its data in floatingMenuList, so that list holds the result
 * of the last successful fetch.
 */
package com.example.olee777.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.example.olee777.dataObject.BaseResponse
import com.example.olee777.dataObject.Result
import com.example.olee777.dataObject.envConfig.EnvConfig
import com.example.olee777.dataObject.home.AgentFloatingMenuData
import com.example.olee777.dataObject.payment.FunctionType
import com.example.olee777.http.HttpApi
import com.example.olee777.http.getErrorResponse
import com.example.olee777.tools.AccountPageDataManager
import com.example.olee777.tools.EnvConfigManager
import com.example.olee777.tools.SharedPreferencesTool
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

@HiltViewModel
class MainPageViewModel @Inject constructor(private val repository: HttpApi,
                                            envConfigManager: EnvConfigManager,
                                            private val dataManager: AccountPageDataManager
) : ViewModel() {


    /**
     * Read once, when the view model is constructed.
     */
    val envConfig: EnvConfig = envConfigManager.getEnvConfig()
    fun isLoggedIn(context: Context): Boolean = SharedPreferencesTool.isLoggedIn(context)


    /**
     * Filled only by fetchFloatingMenuList. It stays empty until the first success and is left
     * unchanged when a fetch fails.
     */
    val floatingMenuList = mutableListOf<AgentFloatingMenuData>()

    /**
     * The liveData builder starts the request only when the returned LiveData gains an active
     * observer.
     */
    fun fetchFloatingMenuList(): LiveData<Result<BaseResponse<List<AgentFloatingMenuData>>>> = liveData(Dispatchers.IO) {
        emit(Result.Loading())
        try {
            val response = repository.fetchFloatingMenu()
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!.data
                // A successful reply whose data is null is reported as Error, carrying the body's
                // message and exAction fields.
                if (data != null) {
                    // Clearing first makes each fetch replace the cached items instead of
                    // appending to them.
                    floatingMenuList.clear()
                    floatingMenuList.addAll(data)
                    emit(Result.Success(response.body()!!))
                } else {
                    emit(Result.Error(response.body()?.message ?: "", exAction = response.body()?.exAction, exActionData = response.body()?.exActionData))
                }
            } else {
                val errorResponse = getErrorResponse(response)
                emit(Result.Error(errorResponse?.message ?: "", exAction = errorResponse?.exAction, exActionData = errorResponse?.exActionData))
            }
        } catch (e: Exception) {
            emit(Result.APIException(e))
        }
    }

    fun checkFunctionPermissionAvailable(functionType: FunctionType): LiveData<Result<Boolean?>> = liveData(Dispatchers.IO) {
        emit(Result.Loading())
        try {
            val response = repository.checkFunctionPermissionAvailable(functionType.typeName)
            if(response.isSuccessful){
                // A null body or null data yields Success(null), so callers must handle null as
                // well as true and false.
                emit(Result.Success(response.body()?.data?.value))
            }else{
                val errorResponse = getErrorResponse(response)
                emit(Result.Error(errorResponse?.message ?: "", exAction = errorResponse?.exAction, exActionData = errorResponse?.exActionData))
            }
        }catch (e: Exception) {
            emit(Result.APIException(e))
        }
    }
}
