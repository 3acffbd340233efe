package com.valtavo.medical.api

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Holds the one [ApiService]. The server comes from the system property `api.base.url`, read when
 * the instance is created; every request, also those to absolute URLs, goes to its scheme, host
 * and port with its own path and query.
 */
class APIManager private constructor() {

    private val service: ApiService

    init {
        val baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8080/")
        val base = HttpUrl.get(baseUrl)
        val client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain -> rewrite(chain, base) })
            .build()
        service = Retrofit.Builder()
            .baseUrl(base)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private fun rewrite(chain: Interceptor.Chain, base: HttpUrl): Response {
        val request = chain.request()
        val url = request.url().newBuilder()
            .scheme(base.scheme())
            .host(base.host())
            .port(base.port())
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    fun getApi(): ApiService = service

    @get:JvmName("apiRef")
    val api: ApiService
        get() = service

    companion object {
        @get:JvmName("instanceRef")
        val instance: APIManager by lazy { APIManager() }

        @JvmStatic
        fun getInstance(): APIManager = instance
    }
}
