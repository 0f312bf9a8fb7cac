package com.example.olee777.http

import com.example.olee777.dataObject.BaseResponse
import com.example.olee777.dataObject.envConfig.EnvConfig
import com.example.olee777.dataObject.home.AgentFloatingMenuData
import com.example.olee777.dataObject.payment.FunctionPermissionResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The player service's calls, relative to API_DOMAIN.
 */
interface HttpApi {
    @GET("env/info/mainPage")
    suspend fun fetchEnvInfoMainPage(): Response<BaseResponse<EnvConfig>>

    @GET("agent/floatingMenu")
    suspend fun fetchFloatingMenu(): Response<BaseResponse<List<AgentFloatingMenuData>>>

    @GET("player/functionPermission")
    suspend fun checkFunctionPermissionAvailable(@Query("type") type: String): Response<BaseResponse<FunctionPermissionResponse>>
}

val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

/**
 * The message and actions of a failed call's error body, or null when the body is not one.
 */
fun getErrorResponse(response: Response<*>): BaseResponse<Any>? = try {
    response.errorBody()?.string()?.let {
        moshi.adapter<BaseResponse<Any>>(Types.newParameterizedType(BaseResponse::class.java, Any::class.java)).fromJson(it)
    }
} catch (e: Exception) {
    null
}
