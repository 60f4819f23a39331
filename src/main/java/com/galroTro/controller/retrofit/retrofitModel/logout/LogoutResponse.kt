/*
 * Gson shape of the logout answer: a code and a status flag only.
 */
package com.galroTro.controller.retrofit.retrofitModel.logout

import com.google.gson.annotations.SerializedName

data class LogoutResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
