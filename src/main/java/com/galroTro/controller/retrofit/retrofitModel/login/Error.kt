package com.galroTro.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

/**
 * The server's failure shape: error.errorMessage.message, the first entry shown to the user.
 */
data class Error(
    @SerializedName("errorMessage")
    val errorMessage: ErrorMessage? = null
)

data class ErrorMessage(
    @SerializedName("message")
    val message: List<String>? = null
)
