package com.example.olee777.http

import com.example.olee777.tools.API_DOMAIN
import com.example.olee777.tools.AUTHORIZATION_TOKEN
import com.example.olee777.tools.BLACK_BOX_TOKEN
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object HttpModule {
    private const val PLACEHOLDER_BASE_URL = "http://localhost/"

    /**
     * Each request goes to API_DOMAIN as it stands when the call is made, since the launch screen
     * picks the domain after this client is built.
     */
    @Provides
    @Singleton
    fun provideHttpApi(): HttpApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val path = request.url.toString().removePrefix(PLACEHOLDER_BASE_URL)
            val builder = request.newBuilder().url(API_DOMAIN.toHttpUrl().resolve(path)!!)
            if (BLACK_BOX_TOKEN.isNotEmpty()) builder.header("BlackBox", BLACK_BOX_TOKEN)
            if (AUTHORIZATION_TOKEN.isNotEmpty()) builder.header("Authorization", AUTHORIZATION_TOKEN)
            chain.proceed(builder.build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(PLACEHOLDER_BASE_URL)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(HttpApi::class.java)
    }
}
