/*
 * Builds a Retrofit client for ApiUtils.BASE_URL with Gson conversion and two-minute connect, read
 * and write timeouts. It creates the client on the first getClient call and returns the same
 * object on later calls.
 */
package com.galroTro.controller.retrofit.retrofitClientUtils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    private var retrofit: Retrofit? = null
    private fun okHttpClient(): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            connectTimeout(2, TimeUnit.MINUTES)
            readTimeout(2, TimeUnit.MINUTES)
            writeTimeout(2, TimeUnit.MINUTES)
        }
    }

    internal fun getClient(): Retrofit {
        val okHttpClient = okHttpClient()

        // The cache belongs to this instance, so each new ApiClient builds a separate Retrofit
        // rather than sharing RetrofitClient's.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(ApiUtils.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build()
        }
        return retrofit!!
    }
}
