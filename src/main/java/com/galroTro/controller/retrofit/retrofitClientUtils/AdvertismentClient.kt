/*
 * Builds a Retrofit client for the advertisement backend at ApiUtils.BASE_ADVERTISEMENT_URL, with
 * Gson conversion and two-minute connect, read and write timeouts. It creates the client on the
 * first getClient call and returns the same object on later calls.
 */
package com.galroTro.controller.retrofit.retrofitClientUtils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AdvertismentClient {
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

        // The cache is a field of this object rather than a companion, so each new
        // AdvertismentClient builds its own Retrofit.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(ApiUtils.BASE_ADVERTISEMENT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build()
        }
        return retrofit!!
    }
}
