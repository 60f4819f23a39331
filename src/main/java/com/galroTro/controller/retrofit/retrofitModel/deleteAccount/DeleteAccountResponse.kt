package com.galroTro.controller.retrofit.retrofitModel.deleteAccount

import com.google.gson.annotations.SerializedName

/**
 * status is read as a plain Boolean, so an answer without it counts as false.
 */
data class DeleteAccountResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("status")
    val status: Boolean = false
)
