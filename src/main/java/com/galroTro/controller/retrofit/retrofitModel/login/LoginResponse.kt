/*
 * Gson shape of the login answer: a token with the User on success, or error with its message
 * list; every part is nullable.
 */
package com.galroTro.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: LoginData? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("error")
    val error: Error? = null
)

data class LoginData(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("user")
    val user: User? = null
)
