package com.galroTro.controller.retrofit.retrofitClientUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the call and hands an answer's body to onBody; a failed call is dropped.
 */
fun <T> Call<T>.enqueueBody(onBody: (T) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            response.body()?.let(onBody)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            call.cancel()
        }
    })
}
