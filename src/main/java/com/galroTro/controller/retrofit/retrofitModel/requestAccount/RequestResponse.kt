/*
 * The same shape as Password: code, status and an Error carrying the message list, so both answers
 * can be read the same way.
 */
package com.galroTro.controller.retrofit.retrofitModel.requestAccount

import com.galroTro.controller.retrofit.retrofitModel.login.Error
import com.google.gson.annotations.SerializedName

data class RequestResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("error")
    val error: Error? = null
)
