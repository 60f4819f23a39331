/*
 * Keeps two lazily built Retrofit instances in a companion object, one for general calls and one
 * for owner calls, so every caller in the process shares them. Each instance gets its own
 * OkHttpClient with 60-second connect and write timeouts, an 80-second read timeout, and Gson
 * conversion. The base URL passed on the first call to each getter fixes that instance for good.
 */
package com.galroTro.controller.retrofit.retrofitClientUtils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    companion object {
        private val m_client: OkHttpClient? = null
        private val retrofitNotification: Retrofit? = null
        private var retrofit: Retrofit? = null
        private var mRetrofitOwner: Retrofit? = null

        // Built once; later calls reuse the instance made for the first base URL.
        fun getClient(baseUrl: String): Retrofit? {
            if (retrofit == null) {
                val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(80, TimeUnit.SECONDS)
                    .build()
                retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit
        }

        /**
         * Mirrors getClient but fills mRetrofitOwner, so the owner root never collides with the
         * general one; any later baseUrl argument is ignored.
         */
        fun getOwnerClient(baseUrl: String): Retrofit? {
            if (mRetrofitOwner == null) {
                val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(80, TimeUnit.SECONDS)
                    .build()
                mRetrofitOwner = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return mRetrofitOwner
        }
    }
}
