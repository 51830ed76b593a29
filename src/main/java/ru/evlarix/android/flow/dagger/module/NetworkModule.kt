/*
 * Provides the app's HTTP stack as singletons: a disk cache in the app's cache directory, an
 * OkHttp client that uses that cache, and the proxy API built by Retrofit on top of that client.
 * Dagger has to build them in that order, because each provider takes the previous one's result as
 * its argument. The API returns RxJava 2 types and converts bodies with Gson. Enum query values go
 * through the converter below instead of being sent as their names.
 */
package ru.evlarix.android.flow.dagger.module

import android.content.Context

import dagger.Module
import dagger.Provides

import java.io.File
import java.lang.reflect.Type

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.model.network.RuTrackerProxyApi

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideCache(context: Context): Cache = Cache(File(context.cacheDir, "http"), CACHE_SIZE)

    @Provides
    @Singleton
    fun provideOkHttpClient(cache: Cache): OkHttpClient = OkHttpClient.Builder().cache(cache).build()

    /**
     * The base URL is read from Settings once, when the API is first built.
     */
    @Provides
    @Singleton
    fun provideApi(okHttpClient: OkHttpClient, settings: Settings): RuTrackerProxyApi = Retrofit.Builder()
            .baseUrl("${settings.schemeHttp}://${settings.apiHost}:${settings.apiPort}/")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(EnumValueConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RuTrackerProxyApi::class.java)

    /**
     * Sends an enum @Query value as the code its value() returns (ForumSortOrder.DESCENDING as
     * "0"), not as its name; enums without value() keep the default.
     */
    private object EnumValueConverterFactory : Converter.Factory() {
        override fun stringConverter(
                type: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit
        ): Converter<*, String>? {
            // Returning null for any type that is not an enum class lets Retrofit use its default
            // string conversion.
            if (type !is Class<*> || !type.isEnum) return null
            val value = type.methods.firstOrNull { it.name == "value" && it.parameterTypes.isEmpty() }
                    ?: return null
            // The cast expects value() to return a String, so a value() with another return type
            // fails with ClassCastException when the request is built.
            return Converter<Any, String> { value.invoke(it) as String }
        }
    }

    private companion object {
        /**
         * The size is 10 × 1024 × 1024 = 10,485,760 bytes.
         */
        const val CACHE_SIZE = 10L * 1024 * 1024
    }
}
